/*
 * Contract for fetching a single attachment by its UUID, reporting either the attachment or an
 * ErrorResponse rather than throwing.
 */
package com.teltarex.stuiversity.api.attachment

import com.teltarex.stuiversity.api.course.element.model.AttachmentResponse
import com.teltarex.stuiversity.util.ErrorResponse
import com.github.michaelbull.result.Result
import java.util.UUID

interface AttachmentApi {
    suspend fun getById(attachmentId: UUID): Result<AttachmentResponse, ErrorResponse>
}
