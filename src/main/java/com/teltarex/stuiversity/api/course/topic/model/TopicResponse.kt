/*
 * Serializable topic data with its id, name and order.
 */
package com.teltarex.stuiversity.api.course.topic.model

import com.teltarex.stuiversity.util.UUIDSerializer
import java.util.UUID
import kotlinx.serialization.Serializable

@Serializable
data class TopicResponse(
    @Serializable(UUIDSerializer::class)
    val id: UUID,
    val name: String,
    val order: Int,
)
