/*
 * Carries work calls to the server: create, change, read, list by author, and the attachment calls
 * that list, upload, link and delete. Upload and link both POST to the same attachments path and
 * differ only in the upload query value and the body: a multipart form built by FormDataBuilder
 * for a file, JSON for a link.
 */
package com.teltarex.stuiversity.api.course.work

import com.teltarex.stuiversity.api.common.toResult
import com.teltarex.stuiversity.api.course.element.model.AttachmentHeader
import com.teltarex.stuiversity.api.course.element.model.CreateFileRequest
import com.teltarex.stuiversity.api.course.element.model.CreateLinkRequest
import com.teltarex.stuiversity.api.course.element.model.FileAttachmentHeader
import com.teltarex.stuiversity.api.course.element.model.LinkAttachmentHeader
import com.teltarex.stuiversity.api.course.work.model.CourseWorkResponse
import com.teltarex.stuiversity.api.course.work.model.CreateCourseWorkRequest
import com.teltarex.stuiversity.api.course.work.model.UpdateCourseWorkRequest
import com.teltarex.stuiversity.api.submission.FormDataBuilder
import com.teltarex.stuiversity.util.ErrorResponse
import com.teltarex.stuiversity.util.UUIDWrapper
import com.github.michaelbull.result.Result
import io.ktor.client.HttpClient
import io.ktor.client.request.delete
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.patch
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import java.util.UUID

/**
 * Works live under /courses/{courseId}/works; each call answers Ok with the decoded body on a 2xx
 * status and Err with the decoded ErrorResponse otherwise.
 */
class CourseWorkApiImpl(private val client: HttpClient) : CourseWorkApi {
    override suspend fun create(
        courseId: UUID,
        createCourseWorkRequest: CreateCourseWorkRequest
    ): Result<CourseWorkResponse, ErrorResponse> = client.post("/courses/$courseId/works") {
        contentType(ContentType.Application.Json)
        setBody(createCourseWorkRequest)
    }.toResult()

    /**
     * NotPresent properties of the request are left out of the JSON, so PATCH changes only the
     * ones set.
     */
    override suspend fun update(
        courseId: UUID,
        workId: UUID,
        updateCourseWorkRequest: UpdateCourseWorkRequest
    ): Result<CourseWorkResponse, ErrorResponse> = client.patch("/courses/$courseId/works/$workId") {
        contentType(ContentType.Application.Json)
        setBody(updateCourseWorkRequest)
    }.toResult()

    override suspend fun getById(courseId: UUID, workId: UUID): Result<CourseWorkResponse, ErrorResponse> =
        client.get("/courses/$courseId/works/$workId").toResult()

    /**
     * Uses /course-works, whose path has no course, so works are found by author alone.
     */
    override suspend fun getByAuthor(
        authorId: UUIDWrapper,
        late: Boolean?,
        submitted: Boolean?
    ): Result<List<CourseWorkResponse>, ErrorResponse> = client.get("/course-works") {
        // Ktor skips a null parameter, so a null late or submitted sends no filter, while
        // author_id is always sent.
        parameter("late", late)
        parameter("author_id", authorId.value)
        parameter("submitted", submitted)
    }.toResult()

    /**
     * Answers the sealed AttachmentHeader list, so each entry decodes as a file or a link by its
     * "type" field.
     */
    override suspend fun getAttachments(courseId: UUID, courseWorkId: UUID): Result<List<AttachmentHeader>, ErrorResponse> =
        client.get("/courses/$courseId/works/$courseWorkId/attachments").toResult()

    override suspend fun uploadFileToWork(
        courseId: UUID,
        courseWorkId: UUID,
        createFileRequest: CreateFileRequest
    ): Result<FileAttachmentHeader, ErrorResponse> = client.post("/courses/$courseId/works/$courseWorkId/attachments") {
        // Upload and link share this path, so this query value marks the body as a file.
        parameter("upload", "file")
        // No content type is set: MultiPartFormDataContent brings its own multipart type with the
        // boundary, and a JSON type would not match this body.
        setBody(MultiPartFormDataContent(formData(FormDataBuilder(createFileRequest))))
    }.toResult()

    override suspend fun addLinkToWork(
        courseId: UUID,
        courseWorkId: UUID,
        createLinkRequest: CreateLinkRequest
    ): Result<LinkAttachmentHeader, ErrorResponse> = client.post("/courses/$courseId/works/$courseWorkId/attachments") {
        // Same path as uploads; this value marks the body as a link, sent as JSON.
        parameter("upload", "link")
        contentType(ContentType.Application.Json)
        setBody(createLinkRequest)
    }.toResult()

    override suspend fun deleteAttachment(
        courseId: UUID,
        courseWorkId: UUID,
        attachmentId: UUID
    ): Result<Unit, ErrorResponse> =
        client.delete("/courses/$courseId/works/$courseWorkId/attachments/$attachmentId").toResult()
}
