/*
 * Exposes the service's room endpoints as suspend calls on a shared Ktor client, each returning a
 * Result instead of throwing on an error status. Every method sends one request and then picks the
 * branch by status code alone: a 2xx body is decoded as the expected model, and any other status
 * is decoded as ErrorResponse.
 */
package com.teltarex.stuiversity.api.room

import com.teltarex.stuiversity.api.room.model.CreateRoomRequest
import com.teltarex.stuiversity.api.room.model.RoomResponse
import com.teltarex.stuiversity.api.room.model.UpdateRoomRequest
import com.teltarex.stuiversity.util.ErrorResponse
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.patch
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import java.util.UUID

/**
 * Paths are relative, so the host and serialization setup come from how the injected client was
 * configured.
 */
class RoomApiImpl(private val client: HttpClient) : RoomApi {
    override suspend fun create(createRoomRequest: CreateRoomRequest): Result<RoomResponse, ErrorResponse> {
        val response = client.post("/rooms") {
            // Declaring JSON lets the client's content negotiation choose a serializer for the
            // request object.
            contentType(ContentType.Application.Json)
            setBody(createRoomRequest)
        }

        // Any status outside 200–299 takes the error branch, so the body must then parse as
        // ErrorResponse.
        return if (response.status.isSuccess())
            Ok(response.body<RoomResponse>())
        else Err(response.body<ErrorResponse>())
    }

    override suspend fun getById(roomId: UUID): Result<RoomResponse, ErrorResponse> {
        val response = client.get("/rooms/$roomId")

        return if (response.status.isSuccess())
            Ok(response.body<RoomResponse>())
        else Err(response.body<ErrorResponse>())
    }

    override suspend fun getList(query: String): Result<List<RoomResponse>, ErrorResponse> {

        val response = client.get("/rooms") {
            // The query goes out as a q parameter, e.g. "lab" gives /rooms?q=lab; an empty string
            // is still sent as q=.
            parameter("q", query)
        }

        return if (response.status.isSuccess())
            // The body type List<RoomResponse> is inferred from the declared return type.
            Ok(response.body())
        else Err(response.body<ErrorResponse>())
    }

    override suspend fun update(
        roomId: UUID,
        updateRoomRequest: UpdateRoomRequest
    ): Result<RoomResponse, ErrorResponse> {
        val response = client.patch("/rooms/$roomId") {
            contentType(ContentType.Application.Json)
            setBody(updateRoomRequest)
        }

        return if (response.status.isSuccess())
            Ok(response.body<RoomResponse>())
        else Err(response.body<ErrorResponse>())
    }

    override suspend fun delete(roomId: UUID): Result<Unit, ErrorResponse> {
        val response = client.delete("/rooms/$roomId")

        return if (response.status.isSuccess())
            // Reading the body as Unit decodes no payload, so success reports only that a 2xx
            // status came back.
            Ok(response.body<Unit>())
        else Err(response.body<ErrorResponse>())
    }
}
