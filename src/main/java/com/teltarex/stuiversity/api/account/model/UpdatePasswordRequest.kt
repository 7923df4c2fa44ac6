/*
 * Serializable request body carrying the current and the replacement password for a password
 * change.
 */
package com.teltarex.stuiversity.api.account.model

import kotlinx.serialization.Serializable

@Serializable
data class UpdatePasswordRequest(
    val oldPassword: String,
    val newPassword: String
)
