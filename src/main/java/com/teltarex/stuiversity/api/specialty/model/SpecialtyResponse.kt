/*
 * Serializable specialty result; its UUID id uses UUIDSerializer, and shortname, unlike in the
 * create request, may be null.
 */
package com.teltarex.stuiversity.api.specialty.model

import com.teltarex.stuiversity.util.UUIDSerializer
import kotlinx.serialization.Serializable
import java.util.UUID

@Serializable
data class SpecialtyResponse(
    @Serializable(with = UUIDSerializer::class)
    val id: UUID,
    val name: String,
    val shortname: String?
)
