package com.teltarex.stuiversity.api.schedule

import com.teltarex.stuiversity.api.schedule.model.Schedule
import com.teltarex.stuiversity.util.ErrorResponse
import com.github.michaelbull.result.Result

/**
 * The bell schedule: put replaces it whole and answers what was stored.
 */
interface ScheduleApi {
    suspend fun put(schedule: Schedule): Result<Schedule, ErrorResponse>

    suspend fun get(): Result<Schedule, ErrorResponse>
}
