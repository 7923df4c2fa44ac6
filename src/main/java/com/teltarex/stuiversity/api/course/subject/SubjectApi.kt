/*
 * Declares the suspending operations on subjects: create, fetch one or a list, update, search,
 * delete, and list icon URLs. Every call returns a Result whose failure side is an ErrorResponse.
 */
package com.teltarex.stuiversity.api.course.subject

import com.teltarex.stuiversity.api.course.subject.model.CreateSubjectRequest
import com.teltarex.stuiversity.api.course.subject.model.SubjectResponse
import com.teltarex.stuiversity.api.course.subject.model.UpdateSubjectRequest
import com.teltarex.stuiversity.util.ErrorResponse
import com.github.michaelbull.result.Result
import java.util.UUID

interface SubjectApi {
    suspend fun create(createSubjectRequest: CreateSubjectRequest): Result<SubjectResponse, ErrorResponse>
    suspend fun getById(subjectId: UUID): Result<SubjectResponse, ErrorResponse>
    /**
     * name defaults to null, so getList() can be called with no filter argument.
     */
    suspend fun getList(name: String? = null): Result<List<SubjectResponse>, ErrorResponse>
    suspend fun update(
        subjectId: UUID,
        updateSubjectRequest: UpdateSubjectRequest
    ): Result<SubjectResponse, ErrorResponse>

    suspend fun search(query: String): Result<List<SubjectResponse>, ErrorResponse>
    /**
     * Success carries only Unit, with no data about the deleted subject.
     */
    suspend fun delete(subjectId: UUID): Result<Unit, ErrorResponse>
    suspend fun getIconsUrls(): Result<List<String>, ErrorResponse>
}
