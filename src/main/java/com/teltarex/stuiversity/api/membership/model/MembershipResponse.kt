/*
 * Serializable membership record: a UUID id plus an unconstrained type string.
 */
package com.teltarex.stuiversity.api.membership.model

import com.teltarex.stuiversity.util.UUIDSerializer
import kotlinx.serialization.Serializable
import java.util.UUID

/**
 * Property names serve as the serialized keys, since no SerialName overrides them.
 */
@Serializable
data class MembershipResponse(
    @Serializable(UUIDSerializer::class)
    val id: UUID,
    val type: String
)
