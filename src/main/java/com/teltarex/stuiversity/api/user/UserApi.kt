/*
 * Declares suspending user operations, each returning a kotlin-result Result that holds either the
 * success value or an ErrorResponse, so callers handle failure as a value.
 */
package com.teltarex.stuiversity.api.user

import com.teltarex.stuiversity.api.course.element.model.CreateFileRequest
import com.teltarex.stuiversity.api.user.model.CreateUserRequest
import com.teltarex.stuiversity.api.user.model.UserResponse
import com.teltarex.stuiversity.util.ErrorResponse
import com.github.michaelbull.result.Result
import java.util.UUID

interface UserApi {
    suspend fun create(createUserRequest: CreateUserRequest): Result<UserResponse, ErrorResponse>
    suspend fun getMe(): Result<UserResponse, ErrorResponse>
    suspend fun getById(userId: UUID): Result<UserResponse, ErrorResponse>
    suspend fun getBySurname(surname: String): Result<List<UserResponse>, ErrorResponse>
    suspend fun getList(query: String): Result<List<UserResponse>, ErrorResponse>
    /**
     * Avatar upload reuses the course element CreateFileRequest model, and success yields a
     * String.
     */
    suspend fun updateAvatar(
        userId: UUID,
        request: CreateFileRequest
    ): Result<String, ErrorResponse>

    suspend fun deleteAvatar(userId: UUID): Result<String, ErrorResponse>
    /**
     * Deletion yields Unit on success, so only the error side carries data.
     */
    suspend fun delete(userId: UUID): Result<Unit, ErrorResponse>
}
