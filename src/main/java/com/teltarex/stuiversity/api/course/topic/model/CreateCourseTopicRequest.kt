/*
 * Serializable input to CourseTopicApi.create carrying only the course UUID, via UUIDSerializer,
 * and a name.
 */
package com.teltarex.stuiversity.api.course.topic.model

import com.teltarex.stuiversity.util.UUIDSerializer
import java.util.UUID
import kotlinx.serialization.Serializable

@Serializable
data class CreateCourseTopicRequest(
    @Serializable(UUIDSerializer::class)
    val courseId: UUID,
    val name: String,
)
