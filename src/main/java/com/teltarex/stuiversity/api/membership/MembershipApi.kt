/*
 * Declares suspending calls that add a user to a scope with roles or remove one, reporting failure
 * as an ErrorResponse inside a Result.
 */
package com.teltarex.stuiversity.api.membership

import com.teltarex.stuiversity.api.membership.model.ScopeMember
import com.teltarex.stuiversity.util.ErrorResponse
import com.github.michaelbull.result.Result
import java.util.UUID

interface MembershipApi {
    suspend fun joinToScopeManually(
        userId: UUID,
        scopeId: UUID,
        roleIds: List<Long>,
    ): Result<ScopeMember, ErrorResponse>

    /**
     * Success carries no data, so a caller learns only whether leaving worked.
     */
    suspend fun leaveFromScope(
        userId: UUID,
        scopeId: UUID,
        action: String,
    ): Result<Unit, ErrorResponse>
}
