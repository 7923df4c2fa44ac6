/*
 * Describes a stored period as returned to clients, decoded through PeriodResponseSerializer, plus
 * helpers that turn study group and user responses into the smaller forms a period embeds.
 */
package com.teltarex.stuiversity.api.timetable.model

import com.teltarex.stuiversity.api.room.model.RoomResponse
import com.teltarex.stuiversity.api.studygroup.model.StudyGroupResponse
import com.teltarex.stuiversity.api.user.model.UserResponse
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
     * Calls each data class's generated copy with its own id, giving a shallow duplicate typed as
     * PeriodResponse.
     */
    fun copy():PeriodResponse = when (this) {
        is EventResponse -> copy(id = this.id)
        is LessonResponse -> copy(id = this.id)
    }
}

fun StudyGroupResponse.toStudyGroupName() = StudyGroupNameResponse(id = id, name = name)

fun UserResponse.toPeriodMember() = PeriodMember(
    id = id,
    firstName = firstName,
    surname = surname,
    avatarUrl = avatarUrl
)
