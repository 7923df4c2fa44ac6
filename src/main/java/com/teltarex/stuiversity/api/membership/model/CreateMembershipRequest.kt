/*
 * Request body for creating a membership in a scope.
 */
package com.teltarex.stuiversity.api.membership.model

import com.teltarex.stuiversity.util.UUIDSerializer
import kotlinx.serialization.Serializable
import java.util.UUID

/**
 * Only details may be left out of the JSON; it then decodes as null.
 */
@Serializable
data class CreateMembershipRequest(
    val type: String,
    @Serializable(with = UUIDSerializer::class)
    val scopeId: UUID,
    val details: MembershipDetails? = null,
)
