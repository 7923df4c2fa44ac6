package com.teltarex.stuiversity.api.account.model

import com.teltarex.stuiversity.api.user.model.Gender
import com.teltarex.stuiversity.util.OptionalProperty
import com.teltarex.stuiversity.util.OptionalPropertySerializer
import kotlinx.serialization.Serializable

/**
 * Partial update: only the properties set to Present are sent and changed.
 */
@Serializable
data class UpdateAccountPersonalRequest(
    @Serializable(with = OptionalPropertySerializer::class)
    val firstName: OptionalProperty<String> = OptionalProperty.NotPresent,
    @Serializable(with = OptionalPropertySerializer::class)
    val surname: OptionalProperty<String> = OptionalProperty.NotPresent,
    @Serializable(with = OptionalPropertySerializer::class)
    val patronymic: OptionalProperty<String?> = OptionalProperty.NotPresent,
    @Serializable(with = OptionalPropertySerializer::class)
    val gender: OptionalProperty<Gender> = OptionalProperty.NotPresent
)
