/*
 * Serializable schedule holding an ordered list of periods and a nullable lunch period.
 */
package com.teltarex.stuiversity.api.schedule.model

import kotlinx.serialization.Serializable

@Serializable
data class Schedule(
    val periods: List<Period>,
    val lunch: Period?
)
