/*
 * Describes a course update in which each field defaults to OptionalProperty.NotPresent, so a
 * field left out of the body differs from one that was sent.
 */
package com.teltarex.stuiversity.api.course.model

import com.teltarex.stuiversity.util.OptionalProperty
import com.teltarex.stuiversity.util.OptionalPropertySerializer
import com.teltarex.stuiversity.util.UUIDSerializer
import kotlinx.serialization.Serializable
import java.util.UUID

/**
 * subjectId wraps a nullable UUID, so its present value may be null, unlike name's String.
 */
@Serializable
data class UpdateCourseRequest(
    @Serializable(with = OptionalPropertySerializer::class)
    val name: OptionalProperty<String> = OptionalProperty.NotPresent,
    @Serializable(with = OptionalPropertySerializer::class)
    val subjectId: OptionalProperty<@Serializable(with = UUIDSerializer::class) UUID?> = OptionalProperty.NotPresent
)
