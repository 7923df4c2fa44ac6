@file:JvmName("RoomResponseKt")

package com.teltarex.stuiversity.api.room.model

/**
 * A blank or whitespace-only shortname falls back to name; otherwise shortname wins.
 */
val RoomResponse.displayName: String
    get() = shortname.ifBlank { null } ?: name
