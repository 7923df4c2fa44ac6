/*
 * Serializable file attachment header holding a UUID id, encoded through UUIDSerializer, and a
 * file item.
 */
package com.teltarex.stuiversity.api.course.element.model

import com.teltarex.stuiversity.util.UUIDSerializer
import java.util.UUID
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

@Serializable
data class FileAttachmentHeader(@Serializable(with = UUIDSerializer::class) override  val id: UUID,
                                val item: FileItem) :
    AttachmentHeader() {
    /**
     * Forces the FILE type into encoded output even though it equals its default value.
     */
    @EncodeDefault
    override val type: AttachmentType = AttachmentType.FILE
}
