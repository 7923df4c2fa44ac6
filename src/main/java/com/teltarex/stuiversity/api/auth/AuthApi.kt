/*
 * Declares the suspending auth calls for signup, email/password sign-in and token refresh; each
 * reports failure as an ErrorResponse inside a kotlin-result Result rather than by throwing.
 */
package com.teltarex.stuiversity.api.auth

import com.teltarex.stuiversity.api.auth.model.RefreshTokenRequest
import com.teltarex.stuiversity.api.auth.model.SignInByEmailPasswordRequest
import com.teltarex.stuiversity.api.auth.model.SignInResponse
import com.teltarex.stuiversity.api.auth.model.SignupRequest
import com.teltarex.stuiversity.util.ErrorResponse
import com.github.michaelbull.result.Result

interface AuthApi {
    /**
     * Success carries Unit, so signup yields no tokens.
     */
    suspend fun signup(signupRequest: SignupRequest): Result<Unit, ErrorResponse>
    suspend fun signInByEmailPassword(signInByEmailPasswordRequest: SignInByEmailPasswordRequest): Result<SignInResponse, ErrorResponse>
    /**
     * Refresh returns the same SignInResponse type as sign-in.
     */
    suspend fun refreshToken(refreshTokenRequest: RefreshTokenRequest): Result<SignInResponse, ErrorResponse>
}
