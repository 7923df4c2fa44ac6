/*
 * Sends a capability check as a JSON POST through the injected HttpClient and maps the HTTP status
 * onto a Result: success statuses decode the body as CheckCapabilitiesResponse, and all others
 * decode it as ErrorResponse.
 */
package com.teltarex.stuiversity.api.role

import com.teltarex.stuiversity.api.role.model.Capability
import com.teltarex.stuiversity.api.role.model.CheckCapabilitiesResponse
import com.teltarex.stuiversity.util.ErrorResponse
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import java.util.UUID

class CapabilityApiImpl(
    private val client: HttpClient
) : CapabilityApi {
    override suspend fun check(
        userId: UUID?,
        scopeId: UUID,
        capabilities: List<Capability>
    ): Result<CheckCapabilitiesResponse, ErrorResponse> {
        // A null userId puts "me" in the path, e.g. /users/me/scopes/{scopeId}/capabilities/check.
        val response = client.post("/users/${userId ?: "me"}/scopes/$scopeId/capabilities/check") {
            contentType(ContentType.Application.Json)
            // Only each capability's resource value is sent, as a JSON list in input order.
            setBody(capabilities.map { it.resource })
        }
        return if (response.status.isSuccess()) Ok(response.body())
        else Err(response.body())
    }
}
