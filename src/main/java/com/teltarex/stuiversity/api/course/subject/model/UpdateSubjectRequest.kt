/*
 * Partial update of a subject, sent by SubjectApiImpl.update through PATCH; each NotPresent
 * property is left out of the JSON, and none of the three takes null.
 */
package com.teltarex.stuiversity.api.course.subject.model

import com.teltarex.stuiversity.util.OptionalProperty
import com.teltarex.stuiversity.util.OptionalPropertySerializer
import kotlinx.serialization.Serializable

@Serializable
data class UpdateSubjectRequest(
    @Serializable(with = OptionalPropertySerializer::class)
    val name: OptionalProperty<String> = OptionalProperty.NotPresent,
    @Serializable(with = OptionalPropertySerializer::class)
    val shortname: OptionalProperty<String> = OptionalProperty.NotPresent,
    @Serializable(with = OptionalPropertySerializer::class)
    val iconUrl: OptionalProperty<String> = OptionalProperty.NotPresent
)
