/*
 * Declares the calls on a course's materials: create, change and read one, list by author, and
 * list, upload, link and delete attachments. Calls on one material take the course id and the
 * material id; upload and link answer their own header kind.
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
import com.github.michaelbull.result.Result
import java.util.UUID

interface CourseMaterialApi {
    suspend fun create(courseId: UUID, request: CreateCourseMaterialRequest): Result<CourseMaterialResponse, ErrorResponse>

    suspend fun update(courseId: UUID, materialId: UUID, request: UpdateCourseMaterialRequest): Result<CourseMaterialResponse, ErrorResponse>

    suspend fun getById(courseId: UUID, materialId: UUID): Result<CourseMaterialResponse, ErrorResponse>

    /**
     * The only call not scoped to a course; late and submitted default to null, so a caller can
     * omit either filter.
     */
    suspend fun getByAuthor(
        authorId: UUIDWrapper,
        late: Boolean? = null,
        submitted: Boolean? = null
    ): Result<List<CourseMaterialResponse>, ErrorResponse>

    suspend fun getAttachments(courseId: UUID, materialId: UUID): Result<List<AttachmentHeader>, ErrorResponse>

    /**
     * Files and links are added by separate calls, each answering its own header type rather than
     * the sealed AttachmentHeader.
     */
    suspend fun uploadFile(courseId: UUID, materialId: UUID, request: CreateFileRequest): Result<FileAttachmentHeader, ErrorResponse>

    suspend fun addLink(courseId: UUID, materialId: UUID, request: CreateLinkRequest): Result<LinkAttachmentHeader, ErrorResponse>

    /**
     * Answers Unit, so a success carries no data.
     */
    suspend fun deleteAttachment(courseId: UUID, materialId: UUID, attachmentId: UUID): Result<Unit, ErrorResponse>
}
