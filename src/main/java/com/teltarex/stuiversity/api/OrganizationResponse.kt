/*
 * Serializable organization data; id uses UUIDSerializer because java.util.UUID has no built-in
 * kotlinx serializer.
 */
package com.teltarex.stuiversity.api

import com.teltarex.stuiversity.util.UUIDSerializer
import java.util.UUID
import kotlinx.serialization.Serializable

@Serializable
data class OrganizationResponse(@Serializable(with = UUIDSerializer::class) val id: UUID,
    val name: String,
    val allowRegistration: Boolean)
