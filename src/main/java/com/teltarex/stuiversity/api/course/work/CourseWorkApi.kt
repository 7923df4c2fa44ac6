/*
 * Declares the course-work operations a caller can suspend on: creating, updating and fetching a
 * work inside a course, listing works by author, and listing, adding and deleting a work's
 * attachments. Every method returns a Result holding either its payload or an ErrorResponse, so
 * callers branch on that value. All methods are suspend functions and must be called from a
 * coroutine or another suspend function. Calls that target one work take the course id together
 * with the work id.
 */
package com.teltarex.stuiversity.api.course.work

import com.teltarex.stuiversity.api.course.element.model.AttachmentHeader
import com.teltarex.stuiversity.api.course.element.model.CreateFileRequest
import com.teltarex.stuiversity.api.course.element.model.CreateLinkRequest
import com.teltarex.stuiversity.api.course.element.model.FileAttachmentHeader
import com.teltarex.stuiversity.api.course.element.model.LinkAttachmentHeader
import com.teltarex.stuiversity.api.course.work.model.CourseWorkResponse
import com.teltarex.stuiversity.api.course.work.model.CreateCourseWorkRequest
import com.teltarex.stuiversity.api.course.work.model.UpdateCourseWorkRequest
import com.teltarex.stuiversity.util.ErrorResponse
import com.teltarex.stuiversity.util.UUIDWrapper
import com.github.michaelbull.result.Result
import java.util.UUID

interface CourseWorkApi {
    suspend fun create(
        courseId: UUID,
        createCourseWorkRequest: CreateCourseWorkRequest
    ): Result<CourseWorkResponse, ErrorResponse>

    suspend fun update(
        courseId: UUID,
        workId: UUID,
        updateCourseWorkRequest: UpdateCourseWorkRequest
    ): Result<CourseWorkResponse, ErrorResponse>

    suspend fun getById(
        courseId: UUID,
        workId: UUID
    ): Result<CourseWorkResponse, ErrorResponse>

    /**
     * The only lookup not scoped to a course: the author id is a UUIDWrapper, and late and
     * submitted default to null, so callers can omit them.
     */
    suspend fun getByAuthor(
        authorId: UUIDWrapper,
        late: Boolean? = null,
        submitted: Boolean? = null,
    ): Result<List<CourseWorkResponse>, ErrorResponse>

    suspend fun getAttachments(
        courseId: UUID,
        courseWorkId: UUID
    ): Result<List<AttachmentHeader>, ErrorResponse>

    suspend fun uploadFileToWork(
        courseId: UUID,
        courseWorkId: UUID,
        createFileRequest: CreateFileRequest
    ): Result<FileAttachmentHeader, ErrorResponse>

    suspend fun addLinkToWork(
        courseId: UUID,
        courseWorkId: UUID,
        createLinkRequest: CreateLinkRequest
    ): Result<LinkAttachmentHeader, ErrorResponse>

    suspend fun deleteAttachment(
        courseId: UUID,
        courseWorkId: UUID,
        attachmentId: UUID
    ): Result<Unit, ErrorResponse>
}
