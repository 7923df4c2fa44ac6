/*
 * Serializable create payload holding a name and shortname but no id, unlike RoomResponse.
 */
package com.teltarex.stuiversity.api.room.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateRoomRequest(
    val name: String,
    val shortname: String
)
