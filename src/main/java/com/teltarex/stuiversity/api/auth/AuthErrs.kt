/*
 * Enumerates auth failure reasons as ErrorReason values.
 */
package com.teltarex.stuiversity.api.auth

enum class AuthErrs : ErrorReason {
    REFRESH_TOKEN_REQUIRED,
    USER_ALREADY_REGISTERED
}
