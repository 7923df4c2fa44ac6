/*
 * A material as the server answers it; description may be missing from the JSON, but topicId has
 * no default, so its key must be present even when null.
 */
package com.teltarex.stuiversity.api.course.material.model

import com.teltarex.stuiversity.util.UUIDSerializer
import java.util.UUID
import kotlinx.serialization.Serializable

@Serializable
data class CourseMaterialResponse(
    @Serializable(with = UUIDSerializer::class) val id: UUID,
    @Serializable(with = UUIDSerializer::class) val courseId: UUID,
    val name: String,
    val description: String? = null,
    @Serializable(with = UUIDSerializer::class) val topicId: UUID?,
    val order: Int
)
