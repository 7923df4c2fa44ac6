/*
 * Carries several error messages as one serializable error whose reason defaults to
 * INVALID_REQUEST.
 */
package com.teltarex.stuiversity.util

import kotlinx.serialization.Serializable

@Serializable
data class CompositeError(
    val reasons: List<String>,
    override val reason: String = "INVALID_REQUEST"
) : ErrorContent
