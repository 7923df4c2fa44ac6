/*
 * Serializable link attachment header that pairs a UUID id with the link's response payload and
 * fixes its type to LINK.
 */
package com.teltarex.stuiversity.api.course.element.model

import com.teltarex.stuiversity.util.UUIDSerializer
import java.util.UUID
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

@Serializable
data class LinkAttachmentHeader(
    @Serializable(UUIDSerializer::class) override val id: UUID,
    val item: LinkAttachmentResponse,
) : AttachmentHeader() {
    /**
     * EncodeDefault makes type appear in the serialized output even though it is always its
     * default LINK.
     */
    @EncodeDefault
    override val type: AttachmentType = AttachmentType.LINK
}
