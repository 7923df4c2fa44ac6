/*
 * Implements the user endpoints of UserApi on top of a Ktor HttpClient, using paths relative to a
 * base URL set up on that client. Every method sends one request under /users and then checks the
 * HTTP status. A non-2xx status reads the body as ErrorResponse and wraps it in Err. A success
 * reads the body as the declared type and wraps it in Ok. The only state is the injected client,
 * so the methods can be called in any order.
 */
package com.teltarex.stuiversity.api.user

import com.teltarex.stuiversity.api.course.element.model.CreateFileRequest
import com.teltarex.stuiversity.api.user.model.CreateUserRequest
import com.teltarex.stuiversity.api.user.model.UserResponse
import com.teltarex.stuiversity.util.ErrorResponse
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BearerAuthProvider
import io.ktor.client.plugins.plugin
import io.ktor.client.request.delete
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpHeaders
import io.ktor.http.append
import io.ktor.http.contentType
import io.ktor.http.defaultForFilePath
import io.ktor.http.escapeIfNeeded
import io.ktor.http.isSuccess
import java.util.UUID

internal class UserApiImpl(private val client: HttpClient) : UserApi {

    /**
     * Marking the body as JSON lets the client's content negotiation serialize CreateUserRequest.
     */
    override suspend fun create(createUserRequest: CreateUserRequest): Result<UserResponse, ErrorResponse> {
        val response = client.post("/users") {
            contentType(ContentType.Application.Json)
            setBody(createUserRequest)
        }
        // isSuccess covers 200..299, so a 404 takes this branch and reads its body as
        // ErrorResponse, and a body of another shape makes body() throw instead of returning Err.
        if (!response.status.isSuccess()) return Err(response.body())
        return Ok(response.body())
    }

    override suspend fun getMe(): Result<UserResponse, ErrorResponse> {
        val response = client.get("/users/me")
        client.plugin(Auth).providers.filterIsInstance<BearerAuthProvider>()
            .first()
        if (!response.status.isSuccess()) return Err(response.body())
        return Ok(response.body())
    }

    override suspend fun getById(userId: UUID): Result<UserResponse, ErrorResponse> {
        println("REQUEST: GET USER BY ID: $userId")
        val response = client.get("/users/${userId}")
        if (!response.status.isSuccess()) return Err(response.body())
        return Ok(response.body())
    }

    /**
     * Same GET /users path as getList, but the filter goes in a "surname" query parameter rather
     * than "q".
     */
    override suspend fun getBySurname(surname: String): Result<List<UserResponse>, ErrorResponse> {
        val response = client.get("/users") {
            // parameter URL-encodes the value, so a surname with spaces is sent intact.
            parameter("surname", surname)
        }
        if (!response.status.isSuccess()) return Err(response.body())
        return Ok(response.body())
    }

    override suspend fun getList(query: String): Result<List<UserResponse>, ErrorResponse> {
        val response = client.get("/users") {
            parameter("q", query)
        }
        if (!response.status.isSuccess()) return Err(response.body())
        return Ok(response.body())
    }

    /**
     * Uploads the bytes as a single multipart part named "file" and returns the success body as a
     * String.
     */
    override suspend fun updateAvatar(userId: UUID, request: CreateFileRequest): Result<String, ErrorResponse> {
        val response = client.put("/users/${userId}/avatar") {
            contentType(ContentType.MultiPart.FormData)
            setBody(
                MultiPartFormDataContent(
                    formData {
                        val headers = HeadersBuilder().apply {
                            // The part's content type is guessed from the file name's extension,
                            // so "photo.png" is sent as image/png.
                            append(HttpHeaders.ContentType, ContentType.defaultForFilePath(request.name))
                            // escapeIfNeeded quotes names that contain spaces or separators, so
                            // "my photo.jpg" stays one filename value.
                            append(HttpHeaders.ContentDisposition, "filename=${request.name.escapeIfNeeded()}")
                        }.build()
                        append("file", request.bytes, headers)
                    }
                )
            )
        }
        if (!response.status.isSuccess()) return Err(response.body())
        return Ok(response.body())
    }

    override suspend fun deleteAvatar(userId: UUID): Result<String, ErrorResponse> {
        val response = client.delete("/users/${userId}/avatar")
        if (!response.status.isSuccess()) return Err(response.body())
        return Ok(response.body())
    }

    /**
     * A success is read as Unit, so whatever body the server sends is not kept.
     */
    override suspend fun delete(userId: UUID): Result<Unit, ErrorResponse> {
        val response = client.delete("/users/${userId}")
        if (!response.status.isSuccess()) return Err(response.body())
        return Ok(response.body())
    }
}
