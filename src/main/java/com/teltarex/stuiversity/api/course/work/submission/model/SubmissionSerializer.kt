/*
 * Decodes a SubmissionResponse by first reading the object's "type" field as a CourseElementType,
 * then handing the whole element to the serializer for that type.
 */
package com.teltarex.stuiversity.api.course.work.submission.model

import com.teltarex.stuiversity.api.course.element.model.CourseElementType
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject

object SubmissionSerializer :
    JsonContentPolymorphicSerializer<SubmissionResponse>(SubmissionResponse::class) {

    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<SubmissionResponse> {
        // A missing "type" key throws NoSuchElementException; the field is decoded with the
        // default Json instance, not the caller's configuration.
        return when (Json.decodeFromJsonElement<CourseElementType>(element.jsonObject.getValue("type"))) {
            CourseElementType.WORK -> WorkSubmissionResponse.serializer()
            CourseElementType.MATERIAL -> TODO()
        }
    }
}
