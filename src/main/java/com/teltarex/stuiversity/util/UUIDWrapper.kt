package com.teltarex.stuiversity.util

import java.util.UUID

/**
 * A user id as sent in a path or query: a UUID, or "me" for the signed-in user.
 */
data class UUIDWrapper(val value: String) {
    constructor(id: UUID) : this(id.toString())

    companion object {
        val Me = UUIDWrapper("me")
    }
}
