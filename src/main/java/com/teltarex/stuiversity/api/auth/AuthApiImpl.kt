/*
 * Posts the signup, sign-in and refresh bodies as JSON to paths under /auth and returns each
 * outcome through toResult. It keeps no tokens: StuiversityApi wraps the sign-in and refresh calls
 * to store them, and calls refreshToken here directly when a token is answered with 401.
 */
package com.teltarex.stuiversity.api.auth

import com.teltarex.stuiversity.api.auth.model.RefreshTokenRequest
import com.teltarex.stuiversity.api.auth.model.SignInByEmailPasswordRequest
import com.teltarex.stuiversity.api.auth.model.SignInResponse
import com.teltarex.stuiversity.api.auth.model.SignupRequest
import com.teltarex.stuiversity.api.common.toResult
import com.teltarex.stuiversity.util.ErrorResponse
import com.github.michaelbull.result.Result
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

class AuthApiImpl(private val client: HttpClient) : AuthApi {
    /**
     * Answers Unit, so signing up yields no tokens; a sign-in must follow before authorized calls,
     * as in Example.
     */
    override suspend fun signup(signupRequest: SignupRequest): Result<Unit, ErrorResponse> =
        client.post("/auth/signup") {
            contentType(ContentType.Application.Json)
            setBody(signupRequest)
        }.toResult()

    override suspend fun signInByEmailPassword(
        signInByEmailPasswordRequest: SignInByEmailPasswordRequest
    ): Result<SignInResponse, ErrorResponse> =
        client.post("/auth/signin") {
            contentType(ContentType.Application.Json)
            setBody(signInByEmailPasswordRequest)
        }.toResult()

    override suspend fun refreshToken(refreshTokenRequest: RefreshTokenRequest): Result<SignInResponse, ErrorResponse> =
        client.post("/auth/refresh") {
            contentType(ContentType.Application.Json)
            setBody(refreshTokenRequest)
        }.toResult()
}
