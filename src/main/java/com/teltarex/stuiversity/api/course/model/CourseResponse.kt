/*
 * A course with its subject decoded in place; subject has no default, so its key must be in the
 * JSON even when null.
 */
package com.teltarex.stuiversity.api.course.model

import com.teltarex.stuiversity.api.course.subject.model.SubjectResponse
import com.teltarex.stuiversity.util.UUIDSerializer
import java.util.UUID
import kotlinx.serialization.Serializable

@Serializable
data class CourseResponse(
    @Serializable(with = UUIDSerializer::class) val id: UUID,
    val name: String,
    val subject: SubjectResponse?
)
