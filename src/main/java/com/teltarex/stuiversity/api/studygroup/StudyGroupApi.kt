/*
 * Declares suspend operations to create, read, list, update and delete study groups, each
 * returning a Result with either the response or an ErrorResponse. Search is the only member with
 * a body: it forwards to getList with just the query set, so every other filter stays null.
 */
package com.teltarex.stuiversity.api.studygroup

import com.teltarex.stuiversity.api.studygroup.model.CreateStudyGroupRequest
import com.teltarex.stuiversity.api.studygroup.model.StudyGroupResponse
import com.teltarex.stuiversity.api.studygroup.model.UpdateStudyGroupRequest
import com.teltarex.stuiversity.util.ErrorResponse
import com.teltarex.stuiversity.util.UUIDWrapper
import com.github.michaelbull.result.Result
import java.util.UUID

interface StudyGroupApi {
    suspend fun create(
        createStudyGroupRequest: CreateStudyGroupRequest
    ): Result<StudyGroupResponse, ErrorResponse>

    suspend fun getById(
        studyGroupId: UUID
    ): Result<StudyGroupResponse, ErrorResponse>

    /**
     * All filters are optional and default to null, which lets callers such as search set only the
     * ones they need.
     */
    suspend fun getList(
        memberId: UUIDWrapper? = null,
        roleId: Long? = null,
        specialtyId: UUID? = null,
        academicYear: Int? = null,
        query: String? = null
    ): Result<List<StudyGroupResponse>, ErrorResponse>

    suspend fun update(
        studyGroupId: UUID,
        updateStudyGroupRequest: UpdateStudyGroupRequest
    ): Result<StudyGroupResponse, ErrorResponse>

    suspend fun search(
        query: String
    ) = getList(
        query = query
    )

    suspend fun delete(
        studyGroupId: UUID
    ): Result<Unit, ErrorResponse>

    suspend fun getByAcademicYear(
        academicYear: Int,
    ): Result<List<StudyGroupResponse>, ErrorResponse>
}
