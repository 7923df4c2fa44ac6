/*
 * Chooses the concrete SubmissionContent deserializer by inspecting the raw JSON object before
 * decoding it.
 */
package com.teltarex.stuiversity.api.course.work.submission.model

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

object SubmissionContentSerializer :
    JsonContentPolymorphicSerializer<SubmissionContent>(SubmissionContent::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<SubmissionContent> {
        // Only the key's presence counts: "attachments": null still selects WorkSubmissionContent,
        // because it yields JsonNull rather than Kotlin null; a non-object element makes
        // jsonObject throw.
        return if (element.jsonObject["attachments"] != null)
            WorkSubmissionContent.serializer()
        else throw SerializationException("UNKNOWN_CONTENT_TYPE")
    }
}
