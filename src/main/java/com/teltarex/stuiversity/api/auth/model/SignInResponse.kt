/*
 * Serializable sign-in result holding two tokens and the organization's UUID.
 */
package com.teltarex.stuiversity.api.auth.model

import com.teltarex.stuiversity.util.UUIDSerializer
import java.util.UUID
import kotlinx.serialization.Serializable

@Serializable
data class SignInResponse(
    val token: String,
    val refreshToken: String,
    @Serializable(with = UUIDSerializer::class)
    val organizationId: UUID,
)
