/*
 * Serializable display details of an event period: name, color and icon URL.
 */
package com.teltarex.stuiversity.api.timetable.model

import kotlinx.serialization.Serializable

@Serializable
data class EventDetails(
    val name: String,
    val color: String,
    val iconUrl: String,
) : PeriodDetails
