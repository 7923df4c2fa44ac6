/*
 * Serializable request body holding the refresh token for AuthApi.refreshToken.
 */
package com.teltarex.stuiversity.api.auth.model

import kotlinx.serialization.Serializable

@Serializable
data class RefreshTokenRequest(
    val refreshToken: String,
)
