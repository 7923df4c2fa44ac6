package com.teltarex.stuiversity.api.timetable.model

import com.teltarex.stuiversity.api.room.model.RoomResponse
import java.time.LocalDate
import kotlinx.serialization.Serializable

@Serializable(with = PeriodResponseSerializer::class)
sealed interface PeriodResponse : PeriodModel {
    val id: Long
    val date: LocalDate
    val studyGroup: StudyGroupNameResponse
    val details: PeriodDetails
    val room: RoomResponse?
    val members: List<PeriodMember>

    /**
     * Calls the subclass copy with the same id, giving a new instance of the same concrete type
     * with equal values.
     */
    fun copy():PeriodResponse = when (this) {
        is EventResponse -> copy(id = this.id)
        is LessonResponse -> copy(id = this.id)
    }
}
