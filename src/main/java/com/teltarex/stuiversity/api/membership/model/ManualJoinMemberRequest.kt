/*
 * Request body pairing a user UUID with role IDs.
 */
package com.teltarex.stuiversity.api.membership.model

import com.teltarex.stuiversity.util.UUIDSerializer
import kotlinx.serialization.Serializable
import java.util.UUID

/**
 * Neither field has a default, so the JSON must supply both.
 */
@Serializable
data class ManualJoinMemberRequest(
    @Serializable(with = UUIDSerializer::class) val userId: UUID,
    val roleIds: List<Long>
)
