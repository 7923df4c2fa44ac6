/*
 * Decodes an attachment header into its subclass: the serializer reads the "type" field of the
 * JSON object first, then chooses FileAttachmentHeader or LinkAttachmentHeader to decode the whole
 * object.
 */
package com.teltarex.stuiversity.api.course.element.model

import java.util.UUID
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject

/**
 * An attachment as listed: FileAttachmentHeader or LinkAttachmentHeader, told apart by "type".
 */
@Serializable(with = AttachmentHeaderSerializer::class)
sealed class AttachmentHeader {
    abstract val id: UUID
    abstract val type: AttachmentType
}

object AttachmentHeaderSerializer :
    JsonContentPolymorphicSerializer<AttachmentHeader>(AttachmentHeader::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<AttachmentHeader> {
        // getValue throws when the object has no "type" key, and a name outside AttachmentType
        // fails to decode, so such input ends in an exception; the when needs no else, as it
        // covers both constants.
        return when (Json.decodeFromJsonElement<AttachmentType>(element.jsonObject.getValue("type"))) {
            AttachmentType.FILE -> FileAttachmentHeader.serializer()
            AttachmentType.LINK -> LinkAttachmentHeader.serializer()
        }
    }
}
