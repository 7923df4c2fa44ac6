/*
 * Declares suspending operations on specialties, keyed by UUID or a text query. Each returns a
 * Result holding either the response data or an ErrorResponse.
 */
package com.teltarex.stuiversity.api.specialty

import com.teltarex.stuiversity.api.specialty.model.CreateSpecialtyRequest
import com.teltarex.stuiversity.api.specialty.model.SpecialtyResponse
import com.teltarex.stuiversity.api.specialty.model.UpdateSpecialtyRequest
import com.teltarex.stuiversity.util.ErrorResponse
import com.github.michaelbull.result.Result
import java.util.UUID

interface SpecialtyApi {
    suspend fun create(createSpecialtyRequest: CreateSpecialtyRequest):
        Result<SpecialtyResponse, ErrorResponse>

    suspend fun getById(specialtyId: UUID): Result<SpecialtyResponse, ErrorResponse>

    suspend fun update(
        specialtyId: UUID,
        updateSpecialtyRequest: UpdateSpecialtyRequest,
    ): Result<SpecialtyResponse, ErrorResponse>

    /**
     * Returns a list rather than one item, since a text query may match several specialties.
     */
    suspend fun search(query: String): Result<List<SpecialtyResponse>, ErrorResponse>

    /**
     * Success carries Unit, so there is no specialty body to read.
     */
    suspend fun delete(specialtyId: UUID): Result<Unit, ErrorResponse>

}
