/*
 * Pairs a user with a membership as a kotlinx-serializable record of two UUIDs.
 */
package com.teltarex.stuiversity.api.membership.model

import com.teltarex.stuiversity.util.UUIDSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.UUID

/**
 * Both UUIDs need UUIDSerializer, since kotlinx.serialization has no built-in java.util.UUID
 * serializer.
 */
@Serializable
data class Member(
    @SerialName("user_id") @Serializable(with = UUIDSerializer::class)
    val userId: UUID,
    @SerialName("membership_id") @Serializable(with = UUIDSerializer::class)
    val membershipId: UUID
)
