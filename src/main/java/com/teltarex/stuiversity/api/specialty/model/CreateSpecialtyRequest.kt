/*
 * Serializable body for creating a specialty; both fields are required, non-null strings.
 */
package com.teltarex.stuiversity.api.specialty.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateSpecialtyRequest(
    val name: String,
    val shortname: String
)
