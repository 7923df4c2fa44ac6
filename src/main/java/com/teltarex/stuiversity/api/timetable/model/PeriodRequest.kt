/*
 * Incoming period data, decoded by PeriodRequestSerializer into a lesson or event request.
 */
package com.teltarex.stuiversity.api.timetable.model

import java.util.UUID
import kotlinx.serialization.Serializable

@Serializable(with = PeriodRequestSerializer::class)
sealed interface PeriodRequest : PeriodModel {
    val roomId: UUID?
    val memberIds: List<UUID>
}
