/*
 * A submission to a work, decoded from the server with its author, state, attachments, last update
 * time and grade. updatedAt and grade are nullable without defaults, so the JSON must hold both
 * keys. type sits outside the constructor, so it cannot be set by a caller and is always WORK.
 */
package com.teltarex.stuiversity.api.course.work.submission.model

import com.teltarex.stuiversity.api.course.element.model.CourseElementType
import com.teltarex.stuiversity.api.course.work.grade.GradeResponse
import com.teltarex.stuiversity.util.LocalDateTimeSerializer
import com.teltarex.stuiversity.util.UUIDSerializer
import java.time.LocalDateTime
import java.util.UUID
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

@Serializable
data class WorkSubmissionResponse(
    @Serializable(with = UUIDSerializer::class) override val id: UUID,
    override val author: Author,
    override val state: SubmissionState,
    @Serializable(with = UUIDSerializer::class) override val courseWorkId: UUID,
    override val content: WorkSubmissionContent,
    @Serializable(with = LocalDateTimeSerializer::class) override val updatedAt: LocalDateTime?,
    override val grade: GradeResponse?
) : SubmissionResponse() {
    /**
     * Written although it equals its default, since SubmissionSerializer reads it to pick this type.
     */
    @EncodeDefault
    val type: CourseElementType = CourseElementType.WORK
}
