/*
 * Carries a partial update of a course work item decoded by kotlinx.serialization, where each
 * field tells an omitted key apart from a supplied value. Every field defaults to NotPresent, so a
 * body carrying only some keys leaves the rest marked absent.
 */
package com.teltarex.stuiversity.api.course.work.model

import com.teltarex.stuiversity.util.LocalDateSerializer
import com.teltarex.stuiversity.util.LocalTimeSerializer
import com.teltarex.stuiversity.util.OptionalProperty
import com.teltarex.stuiversity.util.OptionalPropertySerializer
import java.time.LocalDate
import java.time.LocalTime
import kotlinx.serialization.Serializable

/**
 * description, dueDate and dueTime have nullable type arguments, so a present null differs from an
 * omitted key. name and maxGrade have non-null type arguments, so a present value for them cannot
 * be null.
 */
@Serializable
data class UpdateCourseWorkRequest(
    @Serializable(with = OptionalPropertySerializer::class)
    val name: OptionalProperty<String> = OptionalProperty.NotPresent,
    @Serializable(with = OptionalPropertySerializer::class)
    val description: OptionalProperty<String?> = OptionalProperty.NotPresent,
    @Serializable(with = OptionalPropertySerializer::class)
    val dueDate: OptionalProperty<@Serializable(LocalDateSerializer::class) LocalDate?> = OptionalProperty.NotPresent,
    @Serializable(with = OptionalPropertySerializer::class)
    val dueTime: OptionalProperty<@Serializable(LocalTimeSerializer::class) LocalTime?> = OptionalProperty.NotPresent,
    @Serializable(with = OptionalPropertySerializer::class)
    val maxGrade: OptionalProperty<Short> = OptionalProperty.NotPresent
)
