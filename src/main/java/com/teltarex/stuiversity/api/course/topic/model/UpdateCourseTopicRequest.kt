/*
 * Serializable update body: a required course UUID read through UUIDSerializer, plus a name
 * wrapped in OptionalProperty and handled by OptionalPropertySerializer.
 */
package com.teltarex.stuiversity.api.course.topic.model

import com.teltarex.stuiversity.util.OptionalProperty
import com.teltarex.stuiversity.util.OptionalPropertySerializer
import com.teltarex.stuiversity.util.UUIDSerializer
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * A payload that omits name decodes with the NotPresent default.
 */
@Serializable
data class UpdateCourseTopicRequest(
    @Serializable(UUIDSerializer::class)
    val courseId: UUID,
    @Serializable(OptionalPropertySerializer::class)
    val name: OptionalProperty<String> = OptionalProperty.NotPresent,
)
