/*
 * Declares a suspending check of a list of capabilities within a scope, returning either a
 * CheckCapabilitiesResponse or an ErrorResponse.
 */
package com.teltarex.stuiversity.api.role

import com.teltarex.stuiversity.api.role.model.Capability
import com.teltarex.stuiversity.api.role.model.CheckCapabilitiesResponse
import com.teltarex.stuiversity.util.ErrorResponse
import com.github.michaelbull.result.Result
import java.util.UUID

interface CapabilityApi {
    /**
     * In CapabilityApiImpl, a null userId puts "me" in the request path.
     */
    suspend fun check(
        userId: UUID? = null,
        scopeId: UUID,
        capabilities: List<Capability>,
    ): Result<CheckCapabilitiesResponse, ErrorResponse>
}
