/*
 * Serializable attachment response that holds a file's raw bytes and name, with a UUID id encoded
 * through UUIDSerializer.
 */
package com.teltarex.stuiversity.api.course.element.model

import com.teltarex.stuiversity.util.UUIDSerializer
import java.util.UUID
import kotlinx.serialization.Serializable

@Serializable
class FileAttachmentResponse(
    @Serializable(with = UUIDSerializer::class) override val id: UUID,
    val bytes: ByteArray,
    val name:String
) : AttachmentResponse {
}
