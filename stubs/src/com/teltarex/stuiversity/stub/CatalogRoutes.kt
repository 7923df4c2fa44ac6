/*
 * Serves rooms, the bell schedule, subjects, specialties and study groups from the maps and fields
 * of the given StubState, which the routes read and change in place. Creates assign a random UUID
 * and answer 201, deletes answer 204, and each q parameter matches names ignoring case, with an
 * absent q matching all.
 */
package com.teltarex.stuiversity.stub

import com.teltarex.stuiversity.api.course.subject.SubjectErrors
import com.teltarex.stuiversity.api.course.subject.model.CreateSubjectRequest
import com.teltarex.stuiversity.api.course.subject.model.SubjectResponse
import com.teltarex.stuiversity.api.course.subject.model.UpdateSubjectRequest
import com.teltarex.stuiversity.api.room.model.CreateRoomRequest
import com.teltarex.stuiversity.api.room.model.RoomResponse
import com.teltarex.stuiversity.api.room.model.UpdateRoomRequest
import com.teltarex.stuiversity.api.schedule.model.Schedule
import com.teltarex.stuiversity.api.specialty.model.CreateSpecialtyRequest
import com.teltarex.stuiversity.api.specialty.model.SpecialtyResponse
import com.teltarex.stuiversity.api.specialty.model.UpdateSpecialtyRequest
import com.teltarex.stuiversity.api.studygroup.model.CreateStudyGroupRequest
import com.teltarex.stuiversity.api.studygroup.model.StudyGroupResponse
import com.teltarex.stuiversity.api.studygroup.model.UpdateStudyGroupRequest
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.call
import io.ktor.server.request.receive
import io.ktor.server.response.respond
import io.ktor.server.routing.Route
import io.ktor.server.routing.delete
import io.ktor.server.routing.get
import io.ktor.server.routing.patch
import io.ktor.server.routing.post
import io.ktor.server.routing.put
import java.util.UUID

/** The stub's own icons; a subject takes one of these. */
val subjectIcons = listOf("book", "calculator", "flask", "globe", "palette").map { "/icons/$it.svg" }

private fun String.has(query: String?) = query == null || contains(query, ignoreCase = true)

/** Rooms, the bell schedule, subjects, specialties and study groups. */
fun Route.catalogRoutes(stub: StubState) = with(stub) {
    post("/rooms") {
        val request = call.receive<CreateRoomRequest>()
        val room = RoomResponse(UUID.randomUUID(), request.name, request.shortname).also { rooms[it.id] = it }
        call.respond(HttpStatusCode.Created, room)
    }
    get("/rooms") {
        val query = call.parameters["q"]
        call.respond(rooms.values.filter { it.name.has(query) || it.shortname.has(query) })
    }
    get("/rooms/{id}") { call.respond(rooms.found(call.id("id"), "ROOM")) }
    patch("/rooms/{id}") {
        val room = rooms.found(call.id("id"), "ROOM")
        val request = call.receive<UpdateRoomRequest>()
        val updated = room.copy(name = request.name.orElse(room.name), shortname = request.shortname.orElse(room.shortname))
        rooms[room.id] = updated
        call.respond(updated)
    }
    delete("/rooms/{id}") {
        rooms.remove(rooms.found(call.id("id"), "ROOM").id)
        call.respond(HttpStatusCode.NoContent)
    }

    put("/schedule") {
        schedule = call.receive<Schedule>()
        call.respond(schedule)
    }
    get("/schedule") { call.respond(schedule) }

    fun checkSubject(subject: SubjectResponse) = subject.also {
        if (it.name.isBlank()) fail(SubjectErrors.INVALID_SUBJECT_NAME)
        if (it.iconUrl !in subjectIcons) fail(SubjectErrors.INVALID_SUBJECT_ICON_NAME)
        subjects[it.id] = it
    }
    post("/subjects") {
        val request = call.receive<CreateSubjectRequest>()
        call.respond(HttpStatusCode.Created, checkSubject(SubjectResponse(UUID.randomUUID(), request.name, request.shortname, request.iconUrl)))
    }
    get("/subjects") {
        val name = call.parameters["name"]
        val query = call.parameters["q"]
        call.respond(subjects.values.filter { it.name.has(name) && (it.name.has(query) || it.shortname.has(query)) })
    }
    get("/subjects/icons") { call.respond(subjectIcons) }
    get("/subjects/{id}") { call.respond(subjects.found(call.id("id"), "SUBJECT")) }
    patch("/subjects/{id}") {
        val subject = subjects.found(call.id("id"), "SUBJECT")
        val request = call.receive<UpdateSubjectRequest>()
        call.respond(checkSubject(subject.copy(
            name = request.name.orElse(subject.name),
            shortname = request.shortname.orElse(subject.shortname),
            iconUrl = request.iconUrl.orElse(subject.iconUrl),
        )))
    }
    delete("/subjects/{id}") {
        subjects.remove(subjects.found(call.id("id"), "SUBJECT").id)
        call.respond(HttpStatusCode.NoContent)
    }

    post("/specialties") {
        val request = call.receive<CreateSpecialtyRequest>()
        val specialty = SpecialtyResponse(UUID.randomUUID(), request.name, request.shortname).also { specialties[it.id] = it }
        call.respond(HttpStatusCode.Created, specialty)
    }
    get("/specialties") {
        val query = call.parameters["q"]
        call.respond(specialties.values.filter { it.name.has(query) || it.shortname.orEmpty().has(query) })
    }
    get("/specialties/{id}") { call.respond(specialties.found(call.id("id"), "SPECIALTY")) }
    patch("/specialties/{id}") {
        val specialty = specialties.found(call.id("id"), "SPECIALTY")
        val request = call.receive<UpdateSpecialtyRequest>()
        val updated = specialty.copy(name = request.name.orElse(specialty.name), shortname = request.shortname.orElse(specialty.shortname))
        specialties[specialty.id] = updated
        call.respond(updated)
    }
    delete("/specialties/{id}") {
        specialties.remove(specialties.found(call.id("id"), "SPECIALTY").id)
        call.respond(HttpStatusCode.NoContent)
    }

    fun StudyGroup.response() = StudyGroupResponse(id, name, academicYear, specialtyId?.let(specialties::get))
    fun checkSpecialty(id: UUID?) = id?.also { specialties.found(it, "SPECIALTY") }
    post("/study-groups") {
        val request = call.receive<CreateStudyGroupRequest>()
        val group = StudyGroup(UUID.randomUUID(), request.name, request.academicYear, checkSpecialty(request.specialtyId))
        studyGroups[group.id] = group
        call.respond(HttpStatusCode.Created, group.response())
    }
    get("/study-groups") {
        val memberId = call.parameters["member_id"]?.let { call.userId("member_id") }
        val roleId = call.parameters["role_id"]?.toLong()
        val specialtyId = call.parameters["specialty_id"]?.let { call.id("specialty_id") }
        val academicYear = call.parameters["academic_year"]?.toInt()
        val query = call.parameters["q"]
        call.respond(studyGroups.values.filter { group ->
            // A study group is a scope of the membership routes; the role filter reads its members' roles.
            val groupMembers = members[group.id].orEmpty()
            val roleHolders = if (memberId != null) listOfNotNull(groupMembers[memberId]) else groupMembers.values.toList()
            (memberId == null && roleId == null || roleHolders.any { roleId == null || roleId in it }) &&
                (specialtyId == null || group.specialtyId == specialtyId) &&
                (academicYear == null || group.academicYear.start == academicYear) &&
                group.name.has(query)
        }.map { it.response() })
    }
    get("/study-groups/{id}") { call.respond(studyGroups.found(call.id("id"), "STUDY_GROUP").response()) }
    patch("/study-groups/{id}") {
        val group = studyGroups.found(call.id("id"), "STUDY_GROUP")
        val request = call.receive<UpdateStudyGroupRequest>()
        group.specialtyId = checkSpecialty(request.specialtyId.orElse(group.specialtyId))
        group.name = request.name.orElse(group.name)
        group.academicYear = request.academicYear.orElse(group.academicYear)
        call.respond(group.response())
    }
    delete("/study-groups/{id}") {
        studyGroups.remove(studyGroups.found(call.id("id"), "STUDY_GROUP").id)
        call.respond(HttpStatusCode.NoContent)
    }
}
