package com.teltarex.stuiversity.api.membership.model

import com.teltarex.stuiversity.api.role.model.Role
import com.teltarex.stuiversity.util.UUIDSerializer
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * A user in a scope, with the roles they hold there.
 */
@Serializable
data class ScopeMember(
    @Serializable(with = UUIDSerializer::class) val userId: UUID,
    @Serializable(with = UUIDSerializer::class) val scopeId: UUID,
    val roles: List<Role>
)
