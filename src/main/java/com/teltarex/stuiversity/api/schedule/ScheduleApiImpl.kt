/*
 * Wraps the "/schedule" HTTP endpoint behind ScheduleApi. put sends a Schedule as JSON and get
 * fetches one. Each turns a 2xx response into Ok with the decoded Schedule, and any other status
 * into Err with the body decoded as ErrorResponse.
 */
package com.teltarex.stuiversity.api.schedule

import com.teltarex.stuiversity.api.schedule.model.Schedule
import com.teltarex.stuiversity.util.ErrorResponse
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess

class ScheduleApiImpl(private val client: HttpClient) : ScheduleApi {
    override suspend fun put(schedule: Schedule): Result<Schedule, ErrorResponse> {
        val response = client.put("/schedule") {
            // The JSON content type is set before setBody, so content negotiation can pick a
            // serializer for Schedule.
            contentType(ContentType.Application.Json)
            setBody(schedule)
        }
        // isSuccess accepts only 200–299. A 404, for example, takes the Err branch.
        if (response.status.isSuccess()) {
            // The body type is inferred as Schedule from the declared Result type.
            return Ok(response.body())
        } else return Err(response.body<ErrorResponse>())
    }

    override suspend fun get(): Result<Schedule, ErrorResponse> {
        val response = client.get("/schedule")
        return if (response.status.isSuccess()) {
            Ok(response.body())
        } else {
            Err(response.body<ErrorResponse>())
        }
    }
}
