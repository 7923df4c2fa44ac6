package com.teltarex.stuiversity.api.course.work.model

import com.teltarex.stuiversity.util.LocalDateSerializer
import com.teltarex.stuiversity.util.LocalTimeSerializer
import com.teltarex.stuiversity.util.UUIDSerializer
import java.time.LocalDate
import java.time.LocalTime
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * A work with no dueDate is never late; dueTime counts only with a dueDate.
 */
@Serializable
data class CreateCourseWorkRequest(
    val name: String,
    val description: String? = null,
    @Serializable(with = UUIDSerializer::class) val topicId: UUID? = null,
    @Serializable(with = LocalDateSerializer::class) val dueDate: LocalDate? = null,
    @Serializable(with = LocalTimeSerializer::class) val dueTime: LocalTime? = null,
    val maxGrade: Short
)
