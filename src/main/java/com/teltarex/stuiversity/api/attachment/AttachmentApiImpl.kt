/*
 * Fetches one attachment with a GET through the injected Ktor client and turns the reply into a
 * success-or-error result.
 */
package com.teltarex.stuiversity.api.attachment

import com.teltarex.stuiversity.api.common.toAttachmentResult
import com.teltarex.stuiversity.api.course.element.model.AttachmentResponse
import com.teltarex.stuiversity.util.ErrorResponse
import com.github.michaelbull.result.Result
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import java.util.UUID

class AttachmentApiImpl(private val client: HttpClient) : AttachmentApi {
    override suspend fun getById(attachmentId: UUID): Result<AttachmentResponse, ErrorResponse> {
        // The UUID's standard string form becomes the last segment of the request path.
        val response = client.get("/attachments/$attachmentId")
        // Decoding the reply into an attachment or an ErrorResponse is handled by the shared
        // toAttachmentResult extension.
        return response.toAttachmentResult()
    }
}
