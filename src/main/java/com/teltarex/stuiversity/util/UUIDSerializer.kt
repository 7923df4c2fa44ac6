/*
 * Reads and writes UUIDs as strings, with a String extension for the same parsing.
 */
package com.teltarex.stuiversity.util

import java.util.UUID
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes a UUID as its hyphenated text form.
 */
object UUIDSerializer : KSerializer<UUID> {
    override val descriptor = PrimitiveSerialDescriptor("UUID", PrimitiveKind.STRING)
    override fun serialize(encoder: Encoder, value: UUID) = encoder.encodeString(value.toString())
    /**
     * Delegates to toUUID, so decoding and other callers parse text the same way.
     */
    override fun deserialize(decoder: Decoder): UUID = decoder.decodeString().toUUID()
}

/**
 * UUID.fromString throws IllegalArgumentException on text that is not a UUID.
 */
fun String.toUUID(): UUID = UUID.fromString(this)
