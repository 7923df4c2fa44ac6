/*
 * Serializable room data whose UUID id goes through UUIDSerializer.
 */
package com.teltarex.stuiversity.api.room.model

import com.teltarex.stuiversity.util.UUIDSerializer
import kotlinx.serialization.Serializable
import java.util.UUID

@Serializable
data class RoomResponse(
    @Serializable(UUIDSerializer::class)
    val id: UUID,
    val name: String,
    val shortname: String
)

/**
 * A blank shortname such as "  " falls back to name, while "A1" is returned unchanged.
 */
val RoomResponse.displayName: String
    get() = shortname.ifBlank { null } ?: name
