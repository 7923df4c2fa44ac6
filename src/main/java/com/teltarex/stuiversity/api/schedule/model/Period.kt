/*
 * Serializable period bounded by start and end strings, neither parsed nor checked here.
 */
package com.teltarex.stuiversity.api.schedule.model

import kotlinx.serialization.Serializable

@Serializable
data class Period(
    val start: String,
    val end: String
)
