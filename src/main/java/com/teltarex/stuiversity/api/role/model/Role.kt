/*
 * A role as a numeric id and its name, carried as JSON.
 */
package com.teltarex.stuiversity.api.role.model

import kotlinx.serialization.Serializable

@Serializable
data class Role(val id: Long, val name: String)
