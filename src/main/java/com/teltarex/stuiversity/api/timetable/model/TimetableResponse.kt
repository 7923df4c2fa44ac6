/*
 * Holds one week of timetable data decoded with kotlinx.serialization, parsing each weekday's
 * periods through PeriodResponseSerializer.
 */
package com.teltarex.stuiversity.api.timetable.model

import kotlinx.serialization.Serializable

@Serializable
data class TimetableResponse(
    val weekOfYear: String,
    val monday: List<@Serializable(PeriodResponseSerializer::class) PeriodResponse>,
    val tuesday: List<@Serializable(PeriodResponseSerializer::class) PeriodResponse>,
    val wednesday: List<@Serializable(PeriodResponseSerializer::class) PeriodResponse>,
    val thursday: List<@Serializable(PeriodResponseSerializer::class) PeriodResponse>,
    val friday: List<@Serializable(PeriodResponseSerializer::class) PeriodResponse>,
    val saturday: List<@Serializable(PeriodResponseSerializer::class) PeriodResponse>
) {
    /**
     * Rebuilt on every access in Monday-to-Saturday order, so index 0 is Monday and index 5 is
     * Saturday. As a getter without a backing field, it is not serialized.
     */
    val days: List<List<PeriodResponse>>
        get() = listOf(monday, tuesday, wednesday, thursday, friday, saturday)
}
