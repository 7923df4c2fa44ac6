/*
 * Serializable request body carrying the email and password used to sign in.
 */
package com.teltarex.stuiversity.api.auth.model

import kotlinx.serialization.Serializable

@Serializable
data class SignInByEmailPasswordRequest(val email: String, val password: String)
