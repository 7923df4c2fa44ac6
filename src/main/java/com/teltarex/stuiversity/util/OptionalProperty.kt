package com.teltarex.stuiversity.util

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A property of a partial update: NotPresent is left out of the JSON, while Present is written,
 * even when its value is null.
 */
sealed interface OptionalProperty<out T> {
    object NotPresent : OptionalProperty<Nothing>

    data class Present<out T>(val value: T) : OptionalProperty<T>
}

/**
 * Used on properties whose default is NotPresent: the JSON encoder leaves a property equal to its
 * default out, so only a Present value reaches this serializer.
 */
class OptionalPropertySerializer<T>(private val valueSerializer: KSerializer<T>) :
    KSerializer<OptionalProperty<T>> {
    override val descriptor = valueSerializer.descriptor

    override fun serialize(encoder: Encoder, value: OptionalProperty<T>) = when (value) {
        is OptionalProperty.Present -> encoder.encodeSerializableValue(valueSerializer, value.value)
        OptionalProperty.NotPresent -> throw SerializationException("NotPresent has no value to write")
    }

    override fun deserialize(decoder: Decoder): OptionalProperty<T> =
        OptionalProperty.Present(decoder.decodeSerializableValue(valueSerializer))
}
