/*
 * Chooses between CompositeError and SingleError by inspecting the JSON keys before any decoding
 * starts.
 */
package com.teltarex.stuiversity.util

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

object ErrorResponseSerializer : JsonContentPolymorphicSerializer<ErrorContent>(ErrorContent::class) {
    /**
     * jsonObject throws if the content is not a JSON object, so a bare string here fails the
     * decode.
     */
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<ErrorContent> {
        // A "reasons" key means several reasons; otherwise the object holds one reason.
        return if (element.jsonObject["reasons"] != null) CompositeError.serializer()
        else SingleError.serializer()
    }
}
