/*
 * Reads a Ktor response as an attachment result. A success with Content-Disposition becomes a file
 * built from the id header, the raw bytes and the filename parameter; any other success is
 * deserialized as a link; a failure status is deserialized as ErrorResponse.
 */
package com.teltarex.stuiversity.api.common

import com.teltarex.stuiversity.api.course.element.model.AttachmentResponse
import com.teltarex.stuiversity.api.course.element.model.FileAttachmentResponse
import com.teltarex.stuiversity.api.course.element.model.LinkAttachmentResponse
import com.teltarex.stuiversity.util.ErrorResponse
import com.teltarex.stuiversity.util.toUUID
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentDisposition
import io.ktor.http.HttpHeaders
import io.ktor.http.isSuccess

suspend fun HttpResponse.toAttachmentResult(): Result<AttachmentResponse, ErrorResponse> {
    return if (status.isSuccess()) {
        // A Content-Disposition header means a file body; otherwise the body is a link
        val response: AttachmentResponse = if (headers.contains(HttpHeaders.ContentDisposition)) {
            // A file response must also carry an id header, or this throws.
            val uuid = headers["id"]!!.toUUID()
            // The whole body is read into memory as one array.
            val data = body<ByteArray>()
            // The header needs a filename parameter; for example, attachment; filename="a.pdf"
            // yields a.pdf, and without it this throws.
            val fileName =
                ContentDisposition.parse(headers[HttpHeaders.ContentDisposition]!!).parameter("filename")!!
            FileAttachmentResponse(uuid, data, fileName)
        } else {
            body<LinkAttachmentResponse>()
        }
        Ok(response)
    } else {
        Err(body())
    }
}
