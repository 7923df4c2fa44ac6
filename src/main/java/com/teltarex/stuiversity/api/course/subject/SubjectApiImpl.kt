/*
 * Maps subject calls onto /subjects: POST creates, GET with the id in the path reads one, PATCH
 * changes, DELETE removes, and /subjects/icons lists icon URLs. Listing and searching both GET
 * /subjects and differ only in their query parameter; each call ends in toResult, which yields the
 * Result type the interface declares.
 */
package com.teltarex.stuiversity.api.course.subject

import com.teltarex.stuiversity.api.common.toResult
import com.teltarex.stuiversity.api.course.subject.model.CreateSubjectRequest
import com.teltarex.stuiversity.api.course.subject.model.SubjectResponse
import com.teltarex.stuiversity.api.course.subject.model.UpdateSubjectRequest
import com.teltarex.stuiversity.util.ErrorResponse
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

class SubjectApiImpl(private val client: HttpClient) : SubjectApi {
    override suspend fun create(createSubjectRequest: CreateSubjectRequest): Result<SubjectResponse, ErrorResponse> =
        client.post("/subjects") {
            contentType(ContentType.Application.Json)
            setBody(createSubjectRequest)
        }.toResult()

    /**
     * The UUID goes into the path in its standard text form.
     */
    override suspend fun getById(subjectId: UUID): Result<SubjectResponse, ErrorResponse> =
        client.get("/subjects/$subjectId").toResult()

    override suspend fun getList(name: String?): Result<List<SubjectResponse>, ErrorResponse> =
        client.get("/subjects") {
            // A null name is not sent, so every subject is listed.
            parameter("name", name)
        }.toResult()

    /**
     * NotPresent properties of the request are left out, so only the ones set are sent.
     */
    override suspend fun update(
        subjectId: UUID,
        updateSubjectRequest: UpdateSubjectRequest
    ): Result<SubjectResponse, ErrorResponse> = client.patch("/subjects/$subjectId") {
        contentType(ContentType.Application.Json)
        setBody(updateSubjectRequest)
    }.toResult()

    /**
     * Shares the path with getList; only the query name differs, q here and name there, and since
     * query is never null, q is always sent.
     */
    override suspend fun search(query: String): Result<List<SubjectResponse>, ErrorResponse> =
        client.get("/subjects") {
            parameter("q", query)
        }.toResult()

    /**
     * Answers Unit, so a success carries no data.
     */
    override suspend fun delete(subjectId: UUID): Result<Unit, ErrorResponse> =
        client.delete("/subjects/$subjectId").toResult()

    override suspend fun getIconsUrls(): Result<List<String>, ErrorResponse> =
        client.get("/subjects/icons").toResult()
}
