/*
 * Serializable grade record tying a value to its course and student, with every UUID written
 * through UUIDSerializer; gradedBy and submissionId may be null.
 */
package com.teltarex.stuiversity.api.course.work.grade

import com.teltarex.stuiversity.util.UUIDSerializer
import java.util.UUID
import kotlinx.serialization.Serializable

@Serializable
data class GradeResponse(
    val value: Int,
    @Serializable(UUIDSerializer::class)
    val courseId: UUID,
    @Serializable(UUIDSerializer::class)
    val studentId: UUID,
    @Serializable(UUIDSerializer::class)
    val gradedBy: UUID?,
    @Serializable(UUIDSerializer::class)
    val submissionId: UUID?
)
