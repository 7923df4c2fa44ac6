/*
 * Checks the JSON form of the model classes with the default Json instance and no server. It
 * covers how partial updates leave out NotPresent properties, how error bodies decode into
 * SingleError or CompositeError, how periods and submissions pick their class by a type field, and
 * how element sortings read back the text they print. Each test builds objects, round-trips them
 * and compares with equals, so it relies on the models being data classes.
 */
package com.teltarex.stuiversity

import com.teltarex.stuiversity.api.common.SortOrder
import com.teltarex.stuiversity.api.course.element.model.CourseElementsSorting
import com.teltarex.stuiversity.api.course.model.CourseResponse
import com.teltarex.stuiversity.api.course.work.model.UpdateCourseWorkRequest
import com.teltarex.stuiversity.api.course.work.submission.model.SubmissionResponse
import com.teltarex.stuiversity.api.course.work.submission.model.SubmissionState
import com.teltarex.stuiversity.api.course.work.submission.model.WorkSubmissionResponse
import com.teltarex.stuiversity.api.course.work.submission.model.submitted
import com.teltarex.stuiversity.api.room.model.RoomResponse
import com.teltarex.stuiversity.api.specialty.model.SpecialtyResponse
import com.teltarex.stuiversity.api.studygroup.model.AcademicYear
import com.teltarex.stuiversity.api.studygroup.model.StudyGroupResponse
import com.teltarex.stuiversity.api.timetable.model.EventDetails
import com.teltarex.stuiversity.api.timetable.model.EventResponse
import com.teltarex.stuiversity.api.timetable.model.LessonDetails
import com.teltarex.stuiversity.api.timetable.model.LessonRequest
import com.teltarex.stuiversity.api.timetable.model.LessonResponse
import com.teltarex.stuiversity.api.timetable.model.PeriodRequest
import com.teltarex.stuiversity.api.timetable.model.PeriodResponse
import com.teltarex.stuiversity.api.timetable.model.TimetableOfDayResponse
import com.teltarex.stuiversity.api.timetable.model.TimetableResponse
import com.teltarex.stuiversity.api.timetable.model.toPeriodMember
import com.teltarex.stuiversity.api.timetable.model.toStudyGroupName
import com.teltarex.stuiversity.api.user.model.Account
import com.teltarex.stuiversity.api.user.model.Gender
import com.teltarex.stuiversity.api.user.model.UserResponse
import com.teltarex.stuiversity.util.CompositeError
import com.teltarex.stuiversity.util.ErrorResponse
import com.teltarex.stuiversity.util.OptionalProperty
import com.teltarex.stuiversity.util.SingleError
import java.time.LocalDate
import java.util.UUID
import kotlinx.serialization.SerializationException
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotSame
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ModelTest {
    /**
     * One fixed id fills every UUID field, and it is also spliced into the hand-written submission
     * JSON, so decoded and built objects compare equal.
     */
    private val id = UUID.fromString("00000000-0000-0000-0000-000000000001")

    @Test
    fun `optional properties leave out the absent, write a present null and a value`() {
        // Only description and maxGrade are Present. The others keep their NotPresent default, and
        // the default Json drops properties equal to their default, so they never reach
        // OptionalPropertySerializer.
        val request = UpdateCourseWorkRequest(description = OptionalProperty.Present(null), maxGrade = OptionalProperty.Present(5))
        val json = Json.encodeToString(request)
        assertEquals("""{"description":null,"maxGrade":5}""", json)
        // The explicit null decodes back as Present(null) because the serializer wraps whatever
        // the value serializer reads.
        assertEquals(request, Json.decodeFromString<UpdateCourseWorkRequest>(json))
        // An absent key never calls the serializer, so the constructor default NotPresent stands.
        assertEquals(OptionalProperty.NotPresent, Json.decodeFromString<UpdateCourseWorkRequest>("{}").description)
    }

    @Test
    fun `error bodies decode one reason or several`() {
        // An error object with a single "reason" key gives SingleError; one with a "reasons" array
        // gives CompositeError.
        assertEquals(ErrorResponse(SingleError("X")), Json.decodeFromString<ErrorResponse>("""{"error":{"reason":"X"}}"""))
        val composite = Json.decodeFromString<ErrorResponse>("""{"error":{"reasons":["A","B"]}}""").error
        // The JSON has no second field, so the expected INVALID_REQUEST value must come from
        // CompositeError itself.
        assertEquals(CompositeError(listOf("A", "B"), "INVALID_REQUEST"), composite)
    }

    @Test
    fun `timetables decode lesson and event periods`() {
        val group = StudyGroupResponse(id, "G-1", AcademicYear(2024, 2025), SpecialtyResponse(id, "Art", null)).toStudyGroupName()
        val member = UserResponse(id, Account("a@b.c"), "Ann", "Lee", null, Gender.FEMALE, "/a.png").toPeriodMember()
        val room = RoomResponse(id, "Hall", "H")
        val date = LocalDate.of(2024, 9, 2)
        val lesson = LessonResponse(1, date, 1, room, group, listOf(member), LessonDetails(CourseResponse(id, "Math", null)))
        val event = EventResponse(2, date, 2, null, group, listOf(), EventDetails("Fair", "#fff", "/fair.svg"))
        // The round trip through the day's period list must keep each period's own class: one
        // lesson and one event.
        val day = Json.decodeFromString<TimetableOfDayResponse>(Json.encodeToString(TimetableOfDayResponse(listOf(lesson, event))))
        assertEquals(listOf<PeriodResponse>(lesson, event), day.periods)
        val week = TimetableResponse("2024-36", day.periods, listOf(), listOf(), listOf(), listOf(), listOf(event))
        // The six lists after the week id are read as days in order, so sizes [2, 0, 0, 0, 0, 1]
        // show the first and sixth lists.
        assertEquals(listOf(2, 0, 0, 0, 0, 1), week.days.map { it.size })
        // The test expects fullName to be firstName and surname joined by one space.
        assertEquals("Ann Lee", member.fullName)
        val copy = lesson.copy()
        assertEquals(lesson, copy)
        assertNotSame(lesson, copy)
        // Encoding as PeriodResponse writes the "EVENT" type name. Swapping it for a type no
        // subclass has makes decoding throw.
        val unknown = Json.encodeToString<PeriodResponse>(event).replace("EVENT", "HOLIDAY")
        assertThrows(SerializationException::class.java) { Json.decodeFromString<PeriodResponse>(unknown) }
        val request = LessonRequest(1, null, listOf(id), id)
        assertEquals(request, Json.decodeFromString<PeriodRequest>(Json.encodeToString<PeriodRequest>(request)))
    }

    @Test
    fun `submissions decode by their WORK type`() {
        // "type":"WORK" selects WorkSubmissionResponse, and the empty attachments list is what
        // makes content empty.
        val json = """{"type":"WORK","id":"$id","author":{"id":"$id","firstName":"A","surname":"B","avatarUrl":"/a"},
            "state":"SUBMITTED","courseWorkId":"$id","content":{"attachments":[]},"updatedAt":"2024-09-02T10:15","grade":null}"""
        val submission = Json.decodeFromString<SubmissionResponse>(json)
        assertTrue(submission is WorkSubmissionResponse && submission.content.isEmpty())
        assertTrue(submission.submitted())
        // The same submission in the CREATED state no longer counts as submitted.
        assertEquals(false, (submission as WorkSubmissionResponse).copy(state = SubmissionState.CREATED).submitted())
    }

    @Test
    fun `element sortings parse from the field-colon-order form they print`() {
        // The text is field, colon, then the SortOrder name. A field the factory does not know,
        // here name, gives null instead of throwing.
        val sorting = CourseElementsSorting.create("topic_id:DESC")!!
        assertTrue(sorting is CourseElementsSorting.TopicId && sorting.order == SortOrder.DESC)
        assertEquals("topic_id:DESC", sorting.toString())
        assertNull(CourseElementsSorting.create("name:ASC"))
    }
}
