/*
 * Serializable body carrying a list of role ids as Long values.
 */
package com.teltarex.stuiversity.api.role.model

import kotlinx.serialization.Serializable

@Serializable
data class UpdateUserRolesRequest(val roleIds: List<Long>)
