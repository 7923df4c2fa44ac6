/*
 * Serializable response for one course element, with its ids, name, topic, position and
 * type-specific details; each UUID field is encoded through UUIDSerializer.
 */
package com.teltarex.stuiversity.api.course.element.model

import com.teltarex.stuiversity.util.UUIDSerializer
import kotlinx.serialization.Serializable
import java.util.UUID

/**
 * Only description has a default, so it may be left out when decoding, while topicId must appear
 * even when null.
 */
@Serializable
data class CourseElementResponse(
    @Serializable(with = UUIDSerializer::class) val id: UUID,
    @Serializable(with = UUIDSerializer::class) val courseId: UUID,
    val name: String,
    val description: String? = null,
    @Serializable(with = UUIDSerializer::class) val topicId: UUID?,
    val order: Int,
    val details: CourseElementDetails
)
