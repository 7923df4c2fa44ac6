package com.teltarex.stuiversity.api.timetable.model

import com.teltarex.stuiversity.api.studygroup.model.StudyGroupResponse
import com.teltarex.stuiversity.api.user.model.UserResponse

fun StudyGroupResponse.toStudyGroupName() = StudyGroupNameResponse(id = id, name = name)

/**
 * Copies only id, first name, surname and avatarUrl from the user.
 */
fun UserResponse.toPeriodMember() = PeriodMember(
    id = id,
    firstName = firstName,
    surname = surname,
    avatarUrl = avatarUrl
)
