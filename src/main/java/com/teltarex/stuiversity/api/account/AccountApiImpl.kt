/*
 * Sends each account change as a JSON body to a path under /account: PATCH for personal details,
 * PUT for email and password. toResult turns every response into a Result with Unit on success.
 */
package com.teltarex.stuiversity.api.account

import com.teltarex.stuiversity.api.account.model.UpdateAccountPersonalRequest
import com.teltarex.stuiversity.api.account.model.UpdateEmailRequest
import com.teltarex.stuiversity.api.account.model.UpdatePasswordRequest
import com.teltarex.stuiversity.api.common.toResult
import com.teltarex.stuiversity.util.ErrorResponse
import com.github.michaelbull.result.Result
import io.ktor.client.HttpClient
import io.ktor.client.request.patch
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

class AccountApiImpl(private val client: HttpClient) : AccountApi {
    /**
     * PATCH fits this request, whose NotPresent properties are left out so only the ones sent
     * change.
     */
    override suspend fun updatePersonal(updateAccountPersonalRequest: UpdateAccountPersonalRequest): Result<Unit, ErrorResponse> =
        client.patch("/account/personal") {
            // ContentNegotiation serializes setBody to JSON only when this content type is set.
            contentType(ContentType.Application.Json)
            setBody(updateAccountPersonalRequest)
        }.toResult()

    override suspend fun updateEmail(updateEmailRequest: UpdateEmailRequest): Result<Unit, ErrorResponse> =
        client.put("/account/email") {
            contentType(ContentType.Application.Json)
            setBody(updateEmailRequest)
        }.toResult()

    override suspend fun updatePassword(updatePasswordRequest: UpdatePasswordRequest): Result<Unit, ErrorResponse> =
        client.put("/account/password") {
            contentType(ContentType.Application.Json)
            setBody(updatePasswordRequest)
        }.toResult()
}
