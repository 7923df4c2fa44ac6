/*
 * Serializable record holding a UUID id plus the create request's three text fields.
 */
package com.teltarex.stuiversity.api.course.subject.model

import com.teltarex.stuiversity.util.UUIDSerializer
import kotlinx.serialization.Serializable
import java.util.UUID

@Serializable
data class SubjectResponse(
    @Serializable(with = UUIDSerializer::class)
    val id: UUID,
    val name: String,
    val shortname: String,
    val iconUrl: String
)
