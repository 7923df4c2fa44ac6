/*
 * Serializable user-creation payload where only patronymic is optional, defaulting to null, and
 * roles go by Long ids.
 */
package com.teltarex.stuiversity.api.user.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateUserRequest(
    val firstName: String,
    val surname: String,
    val patronymic: String? = null,
    val email: String,
    val gender: Gender,
    val roleIds: List<Long>
)
