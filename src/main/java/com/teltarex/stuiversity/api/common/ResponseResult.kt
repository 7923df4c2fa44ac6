/*
 * Turns a Ktor response into a Result, choosing success or failure by HTTP status and
 * deserializing failures as ErrorResponse.
 */
package com.teltarex.stuiversity.api.common

import com.teltarex.stuiversity.util.ErrorResponse
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess

/**
 * The type is reified so the body can be deserialized straight into the requested success type.
 */
suspend inline fun <reified T> HttpResponse.toResult(): Result<T, ErrorResponse> {
    return if (status.isSuccess()) {
        Ok(body())
    } else {
        Err(body())
    }
}

/**
 * The caller builds the success value from the whole response, such as its headers.
 */
suspend inline fun <T> HttpResponse.toResult(result: (response: HttpResponse) -> T): Result<T, ErrorResponse> {
    return if (status.isSuccess()) {
        Ok(result(this))
    } else {
        Err(body())
    }
}
