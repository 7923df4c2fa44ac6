/*
 * A user as the server returns it; a missing patronymic decodes to null, and the id is read from
 * its text form.
 */
package com.teltarex.stuiversity.api.user.model

import com.teltarex.stuiversity.util.UUIDSerializer
import java.util.UUID
import kotlinx.serialization.Serializable

@Serializable
data class UserResponse(
    @Serializable(with = UUIDSerializer::class) val id: UUID,
    val account: Account,
    val firstName: String,
    val surname: String,
    val patronymic: String? = null,
    val gender: Gender,
    val avatarUrl: String
)
