/*
 * Declares suspending room operations for creating, fetching by id, searching by a query string,
 * updating and deleting rooms, each returning a Result that holds either the success value or an
 * ErrorResponse.
 */
package com.teltarex.stuiversity.api.room

import com.teltarex.stuiversity.api.room.model.CreateRoomRequest
import com.teltarex.stuiversity.api.room.model.RoomResponse
import com.teltarex.stuiversity.api.room.model.UpdateRoomRequest
import com.teltarex.stuiversity.util.ErrorResponse
import com.github.michaelbull.result.Result
import java.util.UUID

interface RoomApi {

    suspend fun create(createRoomRequest: CreateRoomRequest): Result<RoomResponse, ErrorResponse>

    suspend fun getById(roomId: UUID): Result<RoomResponse, ErrorResponse>

    suspend fun getList(query: String): Result<List<RoomResponse>, ErrorResponse>

    suspend fun update(
        roomId: UUID,
        updateRoomRequest: UpdateRoomRequest
    ): Result<RoomResponse, ErrorResponse>

    /**
     * Success carries Unit, so a caller learns only whether the delete worked or which error came
     * back.
     */
    suspend fun delete(
        roomId: UUID
    ): Result<Unit, ErrorResponse>
}
