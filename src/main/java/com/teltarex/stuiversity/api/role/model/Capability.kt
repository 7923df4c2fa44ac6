package com.teltarex.stuiversity.api.role.model

import kotlinx.serialization.Serializable

/**
 * What may be done, named by the resource string the server checks, e.g. "courses:write".
 */
@Serializable
data class Capability(val resource: String)
