/*
 * A lesson as the server returns it, with the room, study group, members and lesson details, and
 * its date as ISO text.
 */
package com.teltarex.stuiversity.api.timetable.model

import com.teltarex.stuiversity.api.room.model.RoomResponse
import com.teltarex.stuiversity.util.LocalDateSerializer
import java.time.LocalDate
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

@Serializable
data class LessonResponse(
    override val id: Long,
    override val date: @Serializable(LocalDateSerializer::class) LocalDate,
    override val order: Int,
    override val room: RoomResponse?,
    override val studyGroup: StudyGroupNameResponse,
    override val members: List<PeriodMember>,
    override val details: LessonDetails,
) : PeriodResponse {
    /**
     * Without EncodeDefault the encoder would leave out type, since it always equals its default.
     */
    @EncodeDefault
    override val type: PeriodType = PeriodType.LESSON
}
