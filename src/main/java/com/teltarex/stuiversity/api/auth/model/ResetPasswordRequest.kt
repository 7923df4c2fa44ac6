/*
 * Serializable request body carrying only the email address for a password reset.
 */
package com.teltarex.stuiversity.api.auth.model

import kotlinx.serialization.Serializable

@Serializable
data class ResetPasswordRequest(val email: String)
