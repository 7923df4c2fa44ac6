/*
 * Serializable holder for an access token, refresh token and user id.
 */
package com.teltarex.stuiversity.api.auth.model

import kotlinx.serialization.Serializable

@Serializable
data class RefreshTokenResponse(
    val accessToken: String,
    val refreshToken: String,
    val userId: String
)
