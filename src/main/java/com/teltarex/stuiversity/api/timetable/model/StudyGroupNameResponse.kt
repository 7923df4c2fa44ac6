/*
 * Serializable payload pairing a study group's UUID with its name.
 */
package com.teltarex.stuiversity.api.timetable.model

import com.teltarex.stuiversity.util.UUIDSerializer
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * The id is encoded and decoded through UUIDSerializer.
 */
@Serializable
data class StudyGroupNameResponse(
    @Serializable(with = UUIDSerializer::class)
    val id: UUID,
    val name: String
)
