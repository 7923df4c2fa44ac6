/*
 * Turns each SpecialtyApi call into one HTTP request under /specialties and hands the response to
 * toResult, which yields the Result the caller sees. Create and update send their request object
 * as JSON, so the content type is set for the client to encode it. getById, update and delete
 * carry the UUID in the path in its hyphenated form, and search sends its text as the q query
 * parameter. The only state is the HttpClient passed in.
 */
package com.teltarex.stuiversity.api.specialty

import com.teltarex.stuiversity.api.common.toResult
import com.teltarex.stuiversity.api.specialty.model.CreateSpecialtyRequest
import com.teltarex.stuiversity.api.specialty.model.SpecialtyResponse
import com.teltarex.stuiversity.api.specialty.model.UpdateSpecialtyRequest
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

class SpecialtyApiImpl(private val client: HttpClient) : SpecialtyApi {
    override suspend fun create(createSpecialtyRequest: CreateSpecialtyRequest): Result<SpecialtyResponse, ErrorResponse> =
        client.post("/specialties") {
            contentType(ContentType.Application.Json)
            setBody(createSpecialtyRequest)
        }.toResult()

    override suspend fun getById(specialtyId: UUID): Result<SpecialtyResponse, ErrorResponse> =
        client.get("/specialties/$specialtyId").toResult()

    override suspend fun update(
        specialtyId: UUID,
        updateSpecialtyRequest: UpdateSpecialtyRequest
    ): Result<SpecialtyResponse, ErrorResponse> = client.patch("/specialties/$specialtyId") {
        contentType(ContentType.Application.Json)
        // Fields left NotPresent are absent from this body, so the server changes only the ones
        // given.
        setBody(updateSpecialtyRequest)
    }.toResult()

    override suspend fun search(query: String): Result<List<SpecialtyResponse>, ErrorResponse> =
        client.get("/specialties") {
            parameter("q", query)
        }.toResult()

    override suspend fun delete(specialtyId: UUID): Result<Unit, ErrorResponse> =
        client.delete("/specialties/$specialtyId").toResult()
}
