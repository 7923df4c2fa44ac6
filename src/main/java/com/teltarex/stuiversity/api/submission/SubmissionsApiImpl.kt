/*
 * Sends every submission call through the shared HttpClient to a URL built from one
 * course-and-work prefix, then converts the response with toResult. Reads are GETs, and a grade is
 * set with PUT and cleared with DELETE on the same .../grade URL. Submit and cancel are bodiless
 * POSTs. Files and links are both posted to .../attachments and told apart by the upload query
 * parameter, files as a multipart form and links as JSON.
 */
package com.teltarex.stuiversity.api.submission

import com.teltarex.stuiversity.api.common.toResult
import com.teltarex.stuiversity.api.course.element.model.AttachmentHeader
import com.teltarex.stuiversity.api.course.element.model.CreateFileRequest
import com.teltarex.stuiversity.api.course.element.model.CreateLinkRequest
import com.teltarex.stuiversity.api.course.element.model.FileAttachmentHeader
import com.teltarex.stuiversity.api.course.element.model.LinkAttachmentHeader
import com.teltarex.stuiversity.api.course.work.grade.GradeRequest
import com.teltarex.stuiversity.api.course.work.submission.model.SubmissionResponse
import com.teltarex.stuiversity.util.ErrorResponse
import com.github.michaelbull.result.Result
import io.ktor.client.HttpClient
import io.ktor.client.request.delete
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import java.util.UUID

/**
 * Submissions live under /courses/{courseId}/works/{workId}/submissions; each call answers Ok with
 * the decoded body on a 2xx status and Err with the decoded ErrorResponse otherwise.
 */
class SubmissionsApiImpl(private val client: HttpClient) : SubmissionsApi {
    /**
     * Every method builds its URL from this prefix, so a change here moves all submission routes
     * at once.
     */
    private fun path(courseId: UUID, workId: UUID) = "/courses/$courseId/works/$workId/submissions"

    override suspend fun getAllByCourseWorkId(courseId: UUID, workId: UUID): Result<List<SubmissionResponse>, ErrorResponse> =
        client.get(path(courseId, workId)).toResult()

    override suspend fun getByStudent(courseId: UUID, workId: UUID, userId: UUID?): Result<SubmissionResponse, ErrorResponse> =
        // A null userId becomes "me": the signed-in user's own submission.
        client.get("${path(courseId, workId)}/students/${userId ?: "me"}").toResult()

    override suspend fun getById(courseId: UUID, courseWorkId: UUID, submissionId: UUID): Result<SubmissionResponse, ErrorResponse> =
        client.get("${path(courseId, courseWorkId)}/$submissionId").toResult()

    /**
     * The grade is wrapped in GradeRequest, so the body is a JSON object rather than a bare
     * number.
     */
    override suspend fun gradeSubmission(
        courseId: UUID,
        workId: UUID,
        submissionId: UUID,
        grade: Int
    ): Result<SubmissionResponse, ErrorResponse> = client.put("${path(courseId, workId)}/$submissionId/grade") {
        contentType(ContentType.Application.Json)
        setBody(GradeRequest(grade))
    }.toResult()

    /**
     * Removes the grade on the same URL that gradeSubmission writes to; success carries no body
     * value.
     */
    override suspend fun cancelGradeSubmission(courseId: UUID, workId: UUID, submissionId: UUID): Result<Unit, ErrorResponse> =
        client.delete("${path(courseId, workId)}/$submissionId/grade").toResult()

    override suspend fun getAttachments(
        courseId: UUID,
        courseWorkId: UUID,
        submissionId: UUID
    ): Result<List<AttachmentHeader>, ErrorResponse> =
        client.get("${path(courseId, courseWorkId)}/$submissionId/attachments").toResult()

    override suspend fun uploadFile(
        courseId: UUID,
        courseWorkId: UUID,
        submissionId: UUID,
        request: CreateFileRequest
    ): Result<FileAttachmentHeader, ErrorResponse> =
        client.post("${path(courseId, courseWorkId)}/$submissionId/attachments") {
            // No content type is set here because MultiPartFormDataContent supplies its own
            // multipart type with the boundary.
            parameter("upload", "file")
            // The form parts come from FormDataBuilder applied to the request.
            setBody(MultiPartFormDataContent(formData(FormDataBuilder(request))))
        }.toResult()

    override suspend fun addLink(
        courseId: UUID,
        courseWorkId: UUID,
        submissionId: UUID,
        link: CreateLinkRequest
    ): Result<LinkAttachmentHeader, ErrorResponse> =
        client.post("${path(courseId, courseWorkId)}/$submissionId/attachments") {
            // Same URL as uploadFile; upload=link and a JSON body select a link instead of a file.
            parameter("upload", "link")
            contentType(ContentType.Application.Json)
            setBody(link)
        }.toResult()

    /**
     * Submitting sends no body and answers the submission as the server now holds it.
     */
    override suspend fun submitSubmission(courseId: UUID, courseWorkId: UUID, submissionId: UUID): Result<SubmissionResponse, ErrorResponse> =
        client.post("${path(courseId, courseWorkId)}/$submissionId/submit").toResult()

    /**
     * Deletes one attachment by id under the submission; success carries no body value.
     */
    override suspend fun deleteAttachment(
        courseId: UUID,
        courseWorkId: UUID,
        submissionId: UUID,
        attachmentId: UUID
    ): Result<Unit, ErrorResponse> =
        client.delete("${path(courseId, courseWorkId)}/$submissionId/attachments/$attachmentId").toResult()

    /**
     * Cancel is a POST like submit, not a DELETE, and answers the updated submission.
     */
    override suspend fun cancelSubmission(courseId: UUID, courseWorkId: UUID, submissionId: UUID): Result<SubmissionResponse, ErrorResponse> =
        client.post("${path(courseId, courseWorkId)}/$submissionId/cancel").toResult()
}
