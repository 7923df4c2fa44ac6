/*
 * Sealed base for submission responses; SubmissionSerializer picks the subclass, and submitted()
 * classifies the state.
 */
package com.teltarex.stuiversity.api.course.work.submission.model

import com.teltarex.stuiversity.api.course.work.grade.GradeResponse
import java.time.LocalDateTime
import java.util.UUID
import kotlinx.serialization.Serializable

@Serializable(with = SubmissionSerializer::class)
sealed class SubmissionResponse {
    abstract val id: UUID
    abstract val author: Author
    abstract val state: SubmissionState
    abstract val courseWorkId: UUID
    abstract val content: SubmissionContent
    abstract val updatedAt: LocalDateTime?
    abstract val grade: GradeResponse?
}

/**
 * True only for SUBMITTED, as notSubmitted() lists the other three states; a new state counts as
 * submitted unless added there.
 */
fun SubmissionResponse.submitted(): Boolean = state !in SubmissionState.notSubmitted()
