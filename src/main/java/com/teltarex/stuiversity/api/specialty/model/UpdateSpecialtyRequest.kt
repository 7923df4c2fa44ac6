/*
 * Holds a partial specialty update: both fields use OptionalPropertySerializer and default to
 * NotPresent, so a field missing from the input stays distinguishable from one that was sent.
 */
package com.teltarex.stuiversity.api.specialty.model

import com.teltarex.stuiversity.util.OptionalProperty
import com.teltarex.stuiversity.util.OptionalPropertySerializer
import kotlinx.serialization.Serializable

@Serializable
data class UpdateSpecialtyRequest(
    @Serializable(with = OptionalPropertySerializer::class)
    val name: OptionalProperty<String> = OptionalProperty.NotPresent,
    @Serializable(with = OptionalPropertySerializer::class)
    val shortname: OptionalProperty<String> = OptionalProperty.NotPresent,
)
