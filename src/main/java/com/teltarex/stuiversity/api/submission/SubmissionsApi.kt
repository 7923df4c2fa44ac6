/*
 * Declares the submission operations on a course work: listing and fetching submissions, grading
 * and ungrading them, managing file and link attachments, and submitting or withdrawing a
 * submission. Every call suspends and returns a Result holding either the payload or an
 * ErrorResponse, so callers branch on the outcome. Submissions are addressed by course id, then
 * course work id, then submission id.
 */
package com.teltarex.stuiversity.api.submission

import com.teltarex.stuiversity.api.course.element.model.AttachmentHeader
import com.teltarex.stuiversity.api.course.element.model.CreateFileRequest
import com.teltarex.stuiversity.api.course.element.model.CreateLinkRequest
import com.teltarex.stuiversity.api.course.element.model.FileAttachmentHeader
import com.teltarex.stuiversity.api.course.element.model.LinkAttachmentHeader
import com.teltarex.stuiversity.api.course.work.submission.model.SubmissionResponse
import com.teltarex.stuiversity.util.ErrorResponse
import com.github.michaelbull.result.Result
import java.util.UUID

interface SubmissionsApi {

    suspend fun getAllByCourseWorkId(
        courseId: UUID,
        workId: UUID
    ): Result<List<SubmissionResponse>, ErrorResponse>

    /**
     * Returns a single submission, not a list; userId may be omitted, in which case null is
     * passed.
     */
    suspend fun getByStudent(
        courseId: UUID,
        workId: UUID,
        userId: UUID? = null
    ): Result<SubmissionResponse, ErrorResponse>

    suspend fun getById(
        courseId: UUID,
        courseWorkId: UUID,
        submissionId: UUID
    ): Result<SubmissionResponse, ErrorResponse>

    suspend fun gradeSubmission(
        courseId: UUID,
        workId: UUID,
        submissionId: UUID,
        grade: Int
    ): Result<SubmissionResponse, ErrorResponse>

    /**
     * Unlike grading, cancelling returns Unit, so a caller needing the updated submission must
     * fetch it again, for example with getById.
     */
    suspend fun cancelGradeSubmission(
        courseId: UUID,
        workId: UUID,
        submissionId: UUID
    ): Result<Unit, ErrorResponse>

    suspend fun getAttachments(
        courseId: UUID,
        courseWorkId: UUID,
        submissionId: UUID
    ): Result<List<AttachmentHeader>, ErrorResponse>

    /**
     * Upload and link calls each return their own narrower header type, while getAttachments
     * returns the general AttachmentHeader list.
     */
    suspend fun uploadFile(
        courseId: UUID,
        courseWorkId: UUID,
        submissionId: UUID,
        request: CreateFileRequest
    ): Result<FileAttachmentHeader, ErrorResponse>

    suspend fun addLink(
        courseId: UUID,
        courseWorkId: UUID,
        submissionId: UUID,
        link: CreateLinkRequest
    ): Result<LinkAttachmentHeader, ErrorResponse>

    suspend fun submitSubmission(
        courseId: UUID,
        courseWorkId: UUID,
        submissionId: UUID
    ): Result<SubmissionResponse, ErrorResponse>

    suspend fun deleteAttachment(
        courseId: UUID,
        courseWorkId: UUID,
        submissionId: UUID,
        attachmentId: UUID
    ): Result<Unit, ErrorResponse>

    /**
     * Withdrawing returns the updated submission, whereas deleting an attachment returns only
     * Unit.
     */
    suspend fun cancelSubmission(
        courseId: UUID,
        courseWorkId: UUID,
        submissionId: UUID
    ): Result<SubmissionResponse, ErrorResponse>
}
