package com.teltarex.stuiversity.api.course.element.model

import com.teltarex.stuiversity.util.OptionalProperty
import com.teltarex.stuiversity.util.OptionalPropertySerializer
import com.teltarex.stuiversity.util.UUIDSerializer
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * Partial update of the fields every element has; a null topicId takes the element out of its
 * topic.
 */
@Serializable
data class UpdateCourseElementRequest(
    @Serializable(with = OptionalPropertySerializer::class)
    val name: OptionalProperty<String> = OptionalProperty.NotPresent,
    @Serializable(with = OptionalPropertySerializer::class)
    val description: OptionalProperty<String?> = OptionalProperty.NotPresent,
    @Serializable(with = OptionalPropertySerializer::class)
    val topicId: OptionalProperty<@Serializable(with = UUIDSerializer::class) UUID?> = OptionalProperty.NotPresent
)
