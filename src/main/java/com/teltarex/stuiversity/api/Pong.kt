/*
 * Serializable reply that nests one OrganizationResponse under an organization field.
 */
package com.teltarex.stuiversity.api

import kotlinx.serialization.Serializable

@Serializable
data class Pong(val organization: OrganizationResponse)
