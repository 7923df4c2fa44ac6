/*
 * Drives create, read, search, update and delete for rooms, subjects, specialties and study
 * groups, plus the bell schedule, against the stub. Names carry a random tag so searches match
 * only what this test made. Each flow ends by deleting and checking the not-found reason.
 */
package com.teltarex.stuiversity

import com.teltarex.stuiversity.api.course.subject.SubjectErrors
import com.teltarex.stuiversity.api.course.subject.model.CreateSubjectRequest
import com.teltarex.stuiversity.api.course.subject.model.UpdateSubjectRequest
import com.teltarex.stuiversity.api.room.model.CreateRoomRequest
import com.teltarex.stuiversity.api.room.model.UpdateRoomRequest
import com.teltarex.stuiversity.api.room.model.displayName
import com.teltarex.stuiversity.api.schedule.model.Period
import com.teltarex.stuiversity.api.schedule.model.Schedule
import com.teltarex.stuiversity.api.specialty.model.CreateSpecialtyRequest
import com.teltarex.stuiversity.api.specialty.model.UpdateSpecialtyRequest
import com.teltarex.stuiversity.api.studygroup.model.AcademicYear
import com.teltarex.stuiversity.api.studygroup.model.CreateStudyGroupRequest
import com.teltarex.stuiversity.api.studygroup.model.UpdateStudyGroupRequest
import com.teltarex.stuiversity.util.OptionalProperty.Present
import com.teltarex.stuiversity.util.UUIDWrapper
import java.util.UUID
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class CatalogTest : StubTest() {
    /**
     * Eight characters of a random UUID: lower-case hex, distinct per test instance.
     */
    private val tag = UUID.randomUUID().toString().take(8)

    @Test
    fun `manages rooms`() = test {
        val room = rooms.create(CreateRoomRequest("Hall $tag", "")).ok()
        // With an empty shortname, displayName falls back to the name.
        assertEquals("Hall $tag", room.displayName)
        // The upper-cased tag still finds the room, so room search ignores case.
        assertEquals(listOf(room), rooms.getList(tag.uppercase()).ok())
        val updated = rooms.update(room.id, UpdateRoomRequest(shortname = Present("H$tag"))).ok()
        // Once shortname is set, displayName shows it while name is unchanged.
        assertEquals(listOf("Hall $tag", "H$tag"), listOf(updated.name, updated.displayName))
        assertEquals(updated, rooms.getById(room.id).ok())
        rooms.delete(room.id).ok()
        assertEquals("ROOM_NOT_FOUND", rooms.getById(room.id).reason())
    }

    @Test
    fun `puts and reads the bell schedule`() = test {
        val bells = Schedule(listOf(Period("08:30", "09:15"), Period("09:25", "10:10")), Period("12:00", "12:40"))
        assertEquals(bells, schedule.put(bells).ok())
        assertEquals(bells, schedule.get().ok())
    }

    @Test
    fun `manages subjects with the server's icons`() = test {
        // The icons come from the server, and the test needs at least two of them.
        val icons = subjects.getIconsUrls().ok()
        val subject = subjects.create(CreateSubjectRequest("Algebra $tag", "ALG", icons[0])).ok()
        assertEquals(subject, subjects.getById(subject.id).ok())
        // Search matches regardless of case: "algebra" finds "Algebra".
        assertEquals(listOf(subject), subjects.getList("algebra $tag").ok())
        val updated = subjects.update(subject.id, UpdateSubjectRequest(iconUrl = Present(icons[1]))).ok()
        assertEquals(subject.copy(iconUrl = icons[1]), updated)
        assertEquals(listOf(updated), subjects.search(tag).ok())
        // Only icon URLs the server listed are accepted.
        assertEquals(SubjectErrors.INVALID_SUBJECT_ICON_NAME, subjects.update(subject.id, UpdateSubjectRequest(iconUrl = Present("x"))).reason())
        // A blank name counts as invalid.
        assertEquals(SubjectErrors.INVALID_SUBJECT_NAME, subjects.create(CreateSubjectRequest(" ", "A", icons[0])).reason())
        subjects.delete(subject.id).ok()
        assertEquals("SUBJECT_NOT_FOUND", subjects.getById(subject.id).reason())
    }

    @Test
    fun `manages specialties`() = test {
        val specialty = specialties.create(CreateSpecialtyRequest("Design $tag", "DS")).ok()
        assertEquals(specialty, specialties.getById(specialty.id).ok())
        val updated = specialties.update(specialty.id, UpdateSpecialtyRequest(name = Present("Art $tag"))).ok()
        assertEquals(specialty.copy(name = "Art $tag"), updated)
        assertEquals(listOf(updated), specialties.search(tag).ok())
        specialties.delete(specialty.id).ok()
        // A second delete of the same id is an error, not a no-op.
        assertEquals("SPECIALTY_NOT_FOUND", specialties.delete(specialty.id).reason())
    }

    @Test
    fun `manages and filters study groups`() = test {
        val specialty = specialties.create(CreateSpecialtyRequest("Physics", "PH")).ok()
        // A random year between 3000 and 8000 keeps other runs' groups out of the year filter.
        val year = 3000 + (0..5000).random()
        val first = studyGroups.create(CreateStudyGroupRequest("A-$tag", AcademicYear(year, year + 1), specialty.id)).ok()
        val second = studyGroups.create(CreateStudyGroupRequest("B-$tag", AcademicYear(year, year + 1))).ok()
        assertEquals(specialty, first.specialty)
        // Joins the current user to the second group only, with role 2, which the member filters
        // below rely on.
        membership.joinToScopeManually(users.getMe().ok().id, second.id, listOf(2)).ok()
        // Sorted by name because the server's order is not asserted.
        assertEquals(listOf(first, second), studyGroups.getByAcademicYear(year).ok().sortedBy { it.name })
        assertEquals(listOf(first), studyGroups.getList(specialtyId = specialty.id, academicYear = year).ok())
        // UUIDWrapper.Me is sent as "me", standing for the signed-in user.
        assertEquals(listOf(second), studyGroups.getList(memberId = UUIDWrapper.Me).ok())
        assertEquals(listOf(second), studyGroups.getList(memberId = UUIDWrapper.Me, roleId = 2, query = tag).ok())
        // Role 1 matches no membership, so the list is empty.
        assertEquals(listOf<Any>(), studyGroups.getList(memberId = UUIDWrapper.Me, roleId = 1).ok())
        assertEquals(listOf(first), studyGroups.search("a-$tag").ok())
        // Present(null) for specialtyId detaches the group from its specialty.
        val moved = studyGroups.update(first.id, UpdateStudyGroupRequest(name = Present("C-$tag"), specialtyId = Present(null))).ok()
        assertEquals(first.copy(name = "C-$tag", specialty = null), moved)
        assertEquals(moved, studyGroups.getById(first.id).ok())
        // A specialty id that does not exist is refused.
        assertEquals("SPECIALTY_NOT_FOUND", studyGroups.update(first.id, UpdateStudyGroupRequest(specialtyId = Present(UUID.randomUUID()))).reason())
        studyGroups.delete(first.id).ok()
        assertEquals("STUDY_GROUP_NOT_FOUND", studyGroups.getById(first.id).reason())
    }
}
