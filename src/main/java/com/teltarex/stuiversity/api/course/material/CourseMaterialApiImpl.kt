/*
 * Wraps the course-material HTTP endpoints on an injected Ktor HttpClient and turns each response
 * into a Result. Every method builds its path from the course and material ids, sends one request
 * and checks the status before decoding. A non-success status decodes the body as ErrorResponse
 * into Err. Otherwise the body decodes into the method's model, wrapped in Ok. Paths start with a
 * slash and carry no host. File uploads and links share one attachments endpoint, and the "upload"
 * query parameter tells them apart.
 */
package com.teltarex.stuiversity.api.course.material

import com.teltarex.stuiversity.api.course.element.model.AttachmentHeader
import com.teltarex.stuiversity.api.course.element.model.CreateFileRequest
import com.teltarex.stuiversity.api.course.element.model.CreateLinkRequest
import com.teltarex.stuiversity.api.course.element.model.FileAttachmentHeader
import com.teltarex.stuiversity.api.course.element.model.LinkAttachmentHeader
import com.teltarex.stuiversity.api.course.material.model.CourseMaterialResponse
import com.teltarex.stuiversity.api.course.material.model.CreateCourseMaterialRequest
import com.teltarex.stuiversity.api.course.material.model.UpdateCourseMaterialRequest
import com.teltarex.stuiversity.util.ErrorResponse
import com.teltarex.stuiversity.util.UUIDWrapper
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.patch
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.Headers
import io.ktor.http.append
import io.ktor.http.contentType
import io.ktor.http.defaultForFilePath
import io.ktor.http.escapeIfNeeded
import io.ktor.http.isSuccess
import java.util.UUID

/**
 * Keeps no state besides the client, so calls share nothing and may run in any order.
 */
class CourseMaterialApiImpl(private val client: HttpClient) : CourseMaterialApi {
    override suspend fun create(courseId: UUID, request: CreateCourseMaterialRequest): Result<CourseMaterialResponse, ErrorResponse> {
        val response = client.post("/courses/$courseId/materials") {
            contentType(ContentType.Application.Json)
            setBody(request)
        }
        // The status is tested before decoding because the error payload has a different shape
        // from CourseMaterialResponse. If the error body does not decode as ErrorResponse, body
        // throws instead of returning Err.
        if (!response.status.isSuccess()) return Err(response.body<ErrorResponse>())
        return Ok(response.body<CourseMaterialResponse>())
    }

    /**
     * Sends the update as JSON with PATCH to the same path that getById reads, and returns the
     * material as the server reports it afterwards.
     */
    override suspend fun update(courseId: UUID, materialId: UUID, request: UpdateCourseMaterialRequest): Result<CourseMaterialResponse, ErrorResponse> {
        val response = client.patch("/courses/$courseId/materials/$materialId") {
            contentType(ContentType.Application.Json)
            setBody(request)
        }
        if (!response.status.isSuccess()) return Err(response.body<ErrorResponse>())
        return Ok(response.body<CourseMaterialResponse>())
    }

    override suspend fun getById(courseId: UUID, materialId: UUID): Result<CourseMaterialResponse, ErrorResponse> {
        val response = client.get("/courses/$courseId/materials/$materialId")
        if (!response.status.isSuccess()) return Err(response.body<ErrorResponse>())
        return Ok(response.body<CourseMaterialResponse>())
    }

    /**
     * Ktor's parameter skips null values, so a null late or submitted filter is left out of the
     * query entirely. For example, late = true and submitted = null give ?late=true&author_id=...
     * with no submitted key.
     */
    override suspend fun getByAuthor(authorId: UUIDWrapper, late: Boolean?, submitted: Boolean?): Result<List<CourseMaterialResponse>, ErrorResponse> {
        val response = client.get("/course-materials") {
            parameter("late", late)
            parameter("author_id", authorId.value)
            parameter("submitted", submitted)
        }
        if (!response.status.isSuccess()) return Err(response.body<ErrorResponse>())
        return Ok(response.body<List<CourseMaterialResponse>>())
    }

    /**
     * Decodes the whole list at once, so one malformed entry makes body throw rather than return a
     * partial list.
     */
    override suspend fun getAttachments(courseId: UUID, materialId: UUID): Result<List<AttachmentHeader>, ErrorResponse> {
        val response = client.get("/courses/$courseId/materials/$materialId/attachments")
        if (!response.status.isSuccess()) return Err(response.body<ErrorResponse>())
        return Ok(response.body<List<AttachmentHeader>>())
    }

    override suspend fun uploadFile(
        courseId: UUID,
        materialId: UUID,
        request: CreateFileRequest
    ): Result<FileAttachmentHeader, ErrorResponse> {
        val response = client.post("/courses/$courseId/materials/$materialId/attachments") {
            // Marks this POST as a file upload on the attachments endpoint that addLink also uses.
            parameter("upload", "file")
            contentType(ContentType.MultiPart.FormData)
            setBody(
                MultiPartFormDataContent(
                    formData {
                        // The form part is named "file" and carries request.bytes as its content.
                        append(
                            "file",
                            request.bytes,
                            Headers.build {
                                // The part's type is guessed from the extension of request.name,
                                // so "notes.pdf" becomes application/pdf. A name with an unknown
                                // or no extension falls back to application/octet-stream.
                                append(HttpHeaders.ContentType, ContentType.defaultForFilePath(request.name))
                                // The part's file name is request.name, quoted where it needs it.
                                append(HttpHeaders.ContentDisposition, "filename=${request.name.escapeIfNeeded()}")
                            }
                        )
                    }
                )
            )
        }
        if (!response.status.isSuccess()) return Err(response.body<ErrorResponse>())
        return Ok(response.body<FileAttachmentHeader>())
    }

    override suspend fun addLink(
        courseId: UUID,
        materialId: UUID,
        request: CreateLinkRequest
    ): Result<LinkAttachmentHeader, ErrorResponse> {
        val response = client.post("/courses/$courseId/materials/$materialId/attachments") {
            // The same endpoint as uploadFile, but "link" selects a JSON body in place of
            // multipart form data.
            parameter("upload", "link")
            contentType(ContentType.Application.Json)
            setBody(request)
        }
        if (!response.status.isSuccess()) return Err(response.body<ErrorResponse>())
        return Ok(response.body<LinkAttachmentHeader>())
    }

    override suspend fun deleteAttachment(
        courseId: UUID,
        materialId: UUID,
        attachmentId: UUID
    ): Result<Unit, ErrorResponse> {
        val response = client.delete("/courses/$courseId/materials/$materialId/attachments/$attachmentId")
        if (!response.status.isSuccess()) return Err(response.body<ErrorResponse>())
        // On success the body is read as Unit, so the caller gets no payload, only the
        // confirmation that the delete succeeded.
        return Ok(response.body<Unit>())
    }
}
