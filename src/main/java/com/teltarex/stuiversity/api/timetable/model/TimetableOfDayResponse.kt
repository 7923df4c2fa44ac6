/*
 * Serializable list of one day's periods, with each element encoded through
 * PeriodResponseSerializer.
 */
package com.teltarex.stuiversity.api.timetable.model

import kotlinx.serialization.Serializable

@Serializable
data class TimetableOfDayResponse(
    val periods: List<@Serializable(with = PeriodResponseSerializer::class) PeriodResponse>
)
