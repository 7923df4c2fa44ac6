/*
 * Sends membership changes to /scopes/{scopeId}/members: POST adds a user with a list of role ids,
 * DELETE removes one. Each answers through toResult, the join with the decoded ScopeMember.
 */
package com.teltarex.stuiversity.api.membership

import com.teltarex.stuiversity.api.common.toResult
import com.teltarex.stuiversity.api.membership.model.ManualJoinMemberRequest
import com.teltarex.stuiversity.api.membership.model.ScopeMember
import com.teltarex.stuiversity.util.ErrorResponse
import com.github.michaelbull.result.Result
import io.ktor.client.HttpClient
import io.ktor.client.request.delete
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import java.util.UUID

class MembershipApiImpl(private val client: HttpClient) : MembershipApi {
    /**
     * The user id travels in the JSON body, not the path, together with the role ids.
     */
    override suspend fun joinToScopeManually(
        userId: UUID,
        scopeId: UUID,
        roleIds: List<Long>
    ): Result<ScopeMember, ErrorResponse> = client.post("/scopes/$scopeId/members") {
        contentType(ContentType.Application.Json)
        setBody(ManualJoinMemberRequest(userId, roleIds))
    }.toResult()

    /**
     * The action string is sent unchanged as the action query parameter.
     */
    override suspend fun leaveFromScope(
        userId: UUID,
        scopeId: UUID,
        action: String
    ): Result<Unit, ErrorResponse> = client.delete("/scopes/$scopeId/members/$userId") {
        parameter("action", action)
    }.toResult()
}
