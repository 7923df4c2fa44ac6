/*
 * Serializable pairing of a user's UUID with a list of Role values, encoding the UUID through
 * UUIDSerializer.
 */
package com.teltarex.stuiversity.api.role.model

import com.teltarex.stuiversity.util.UUIDSerializer
import kotlinx.serialization.Serializable
import java.util.UUID

@Serializable
data class UserRolesResponse(
    @Serializable(with = UUIDSerializer::class)
    val userId: UUID,
    val roles: List<Role>
)
