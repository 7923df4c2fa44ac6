/*
 * Turns each StudyGroupApi call into one HTTP request under /study-groups and converts the
 * response with toResult. Create and update send JSON bodies, while getById, update and delete put
 * the group's UUID in the path. getList maps each filter to a query parameter and sends memberId
 * as its string value, so it may be a UUID or "me". getByAcademicYear reuses getList.
 */
package com.teltarex.stuiversity.api.studygroup

import com.teltarex.stuiversity.api.common.toResult
import com.teltarex.stuiversity.api.studygroup.model.CreateStudyGroupRequest
import com.teltarex.stuiversity.api.studygroup.model.StudyGroupResponse
import com.teltarex.stuiversity.api.studygroup.model.UpdateStudyGroupRequest
import com.teltarex.stuiversity.util.ErrorResponse
import com.teltarex.stuiversity.util.UUIDWrapper
import com.github.michaelbull.result.Result
import io.ktor.client.HttpClient
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.patch
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import java.util.UUID

class StudyGroupApiImpl(private val client: HttpClient) : StudyGroupApi {
    override suspend fun create(createStudyGroupRequest: CreateStudyGroupRequest): Result<StudyGroupResponse, ErrorResponse> =
        client.post("/study-groups") {
            contentType(ContentType.Application.Json)
            setBody(createStudyGroupRequest)
        }.toResult()

    override suspend fun getById(studyGroupId: UUID): Result<StudyGroupResponse, ErrorResponse> =
        client.get("/study-groups/$studyGroupId").toResult()

    override suspend fun getList(
        memberId: UUIDWrapper?,
        roleId: Long?,
        specialtyId: UUID?,
        academicYear: Int?,
        query: String?
    ): Result<List<StudyGroupResponse>, ErrorResponse> = client.get("/study-groups") {
        // Ktor's parameter() leaves out null values, so a null filter is not sent.
        parameter("member_id", memberId?.value)
        // role_id narrows which memberships count: in the tests, a group joined with role 2 is
        // found with roleId 2 but not with roleId 1.
        parameter("role_id", roleId)
        parameter("specialty_id", specialtyId)
        parameter("academic_year", academicYear)
        parameter("q", query)
    }.toResult()

    override suspend fun update(
        studyGroupId: UUID,
        updateStudyGroupRequest: UpdateStudyGroupRequest
    ): Result<StudyGroupResponse, ErrorResponse> = client.patch("/study-groups/$studyGroupId") {
        contentType(ContentType.Application.Json)
        setBody(updateStudyGroupRequest)
    }.toResult()

    override suspend fun delete(studyGroupId: UUID): Result<Unit, ErrorResponse> =
        client.delete("/study-groups/$studyGroupId").toResult()

    /**
     * Passes only the year by name, so every other filter keeps its default; the test sees both
     * groups created for that year.
     */
    override suspend fun getByAcademicYear(academicYear: Int): Result<List<StudyGroupResponse>, ErrorResponse> =
        getList(academicYear = academicYear)
}
