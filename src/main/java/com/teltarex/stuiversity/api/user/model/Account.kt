/*
 * Serializable model that holds only an account's email address.
 */
package com.teltarex.stuiversity.api.user.model

import kotlinx.serialization.Serializable

@Serializable
data class Account(val email: String)
