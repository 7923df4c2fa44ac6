/*
 * Builds the date and time serializers from one base: each subclass gives a descriptor name and
 * the parse function of its type, so decoding reads back exactly what toString wrote.
 */
package com.teltarex.stuiversity.util

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes a date or time as its ISO-8601 text, e.g. "2024-09-01", "08:30" or "2024-09-01T08:30".
 */
abstract class IsoTextSerializer<T : Any>(name: String, private val parse: (String) -> T) : KSerializer<T> {
    override val descriptor = PrimitiveSerialDescriptor(name, PrimitiveKind.STRING)
    override fun serialize(encoder: Encoder, value: T) = encoder.encodeString(value.toString())
    /**
     * parse throws DateTimeParseException on text it cannot read, which fails the whole decode.
     */
    override fun deserialize(decoder: Decoder): T = parse(decoder.decodeString())
}

object LocalDateSerializer : IsoTextSerializer<LocalDate>("LocalDate", LocalDate::parse)

/**
 * LocalTime.toString omits zero seconds, giving 08:30, and parse accepts that form.
 */
object LocalTimeSerializer : IsoTextSerializer<LocalTime>("LocalTime", LocalTime::parse)

object LocalDateTimeSerializer : IsoTextSerializer<LocalDateTime>("LocalDateTime", LocalDateTime::parse)
