/*
 * Body for a new account: names, email, password and gender; the patronymic may be left out as
 * null.
 */
package com.teltarex.stuiversity.api.auth.model

import com.teltarex.stuiversity.api.user.model.Gender
import kotlinx.serialization.Serializable

@Serializable
data class SignupRequest(
    val firstName: String,
    val surname: String,
    val patronymic: String? = null,
    val email: String,
    val password: String,
    val gender: Gender
)
