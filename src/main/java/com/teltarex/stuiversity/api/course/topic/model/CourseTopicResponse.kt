/*
 * Serializable topic payload whose two UUID fields go through UUIDSerializer; every CourseTopicApi
 * call except delete returns it, singly or as a list.
 */
package com.teltarex.stuiversity.api.course.topic.model

import com.teltarex.stuiversity.util.UUIDSerializer
import java.util.UUID
import kotlinx.serialization.Serializable

@Serializable
data class CourseTopicResponse(
    @Serializable(UUIDSerializer::class)
    val id: UUID,
    @Serializable(UUIDSerializer::class)
    val courseId: UUID,
    val name: String,
    val order: Int
)
