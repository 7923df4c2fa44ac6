/*
 * Decodes a PeriodRequest by reading the JSON type field first, then passing the whole object to
 * the matching serializer.
 */
package com.teltarex.stuiversity.api.timetable.model

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject

object PeriodRequestSerializer :
    JsonContentPolymorphicSerializer<PeriodRequest>(PeriodRequest::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<PeriodRequest> {
        // Throws if the element is not an object, lacks a type key, or names an unknown type.
        val type = Json.decodeFromJsonElement<PeriodType>(element.jsonObject.getValue("type"))
        // Exhaustive over PeriodType, so a new enum value will not compile until a branch is added
        // here.
        return when (type) {
            PeriodType.LESSON -> LessonRequest.serializer()
            PeriodType.EVENT -> EventRequest.serializer()
        }
    }
}
