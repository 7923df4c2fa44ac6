/*
 * Declares suspending operations that change an account's personal details, email and password,
 * each returning a kotlin-result Result that holds Unit on success or an ErrorResponse on failure.
 */
package com.teltarex.stuiversity.api.account

import com.teltarex.stuiversity.api.account.model.UpdateAccountPersonalRequest
import com.teltarex.stuiversity.api.account.model.UpdateEmailRequest
import com.teltarex.stuiversity.api.account.model.UpdatePasswordRequest
import com.teltarex.stuiversity.util.ErrorResponse
import com.github.michaelbull.result.Result

interface AccountApi {


    /**
     * Each operation here must be called from a coroutine or another suspend function.
     */
    suspend fun updatePersonal(updateAccountPersonalRequest: UpdateAccountPersonalRequest): Result<Unit, ErrorResponse>

    suspend fun updateEmail(updateEmailRequest: UpdateEmailRequest): Result<Unit, ErrorResponse>

    suspend fun updatePassword(updatePasswordRequest: UpdatePasswordRequest): Result<Unit, ErrorResponse>

}
