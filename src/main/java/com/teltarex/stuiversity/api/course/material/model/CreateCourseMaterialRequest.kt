package com.teltarex.stuiversity.api.course.material.model

import com.teltarex.stuiversity.util.UUIDSerializer
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * A material with no topicId stands outside every topic.
 */
@Serializable
data class CreateCourseMaterialRequest(
    val name: String,
    val description: String? = null,
    @Serializable(with = UUIDSerializer::class) val topicId: UUID? = null
)
