/*
 * Carries an integer grade for one submission, with course, grader and submission UUIDs encoded
 * through UUIDSerializer; nothing here limits the range of value.
 */
package com.teltarex.stuiversity.api.course.work.grade

import com.teltarex.stuiversity.util.UUIDSerializer
import java.util.UUID
import kotlinx.serialization.Serializable

@Serializable
data class SubmissionGradeRequest(
    val value: Int,
    @Serializable(with = UUIDSerializer::class)
    val courseId: UUID,
    @Serializable(with = UUIDSerializer::class)
    val gradedBy: UUID,
    @Serializable(with = UUIDSerializer::class)
    val submissionId: UUID,
)
