/*
 * A link attachment as the server answers it: its id, read through UUIDSerializer, and its url.
 */
package com.teltarex.stuiversity.api.course.element.model

import com.teltarex.stuiversity.util.UUIDSerializer
import java.util.UUID
import kotlinx.serialization.Serializable

@Serializable
data class LinkAttachmentResponse(
    @Serializable(with = UUIDSerializer::class) override val id: UUID,
    val url: String
) : AttachmentResponse
