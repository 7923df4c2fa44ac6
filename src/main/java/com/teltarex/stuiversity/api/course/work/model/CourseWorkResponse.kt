/*
 * A work as the server answers it: the fields every course element has, then due date, due time
 * and highest grade. Only description has a default; topicId, dueDate and dueTime may be null but
 * their keys must be present.
 */
package com.teltarex.stuiversity.api.course.work.model

import com.teltarex.stuiversity.util.LocalDateSerializer
import com.teltarex.stuiversity.util.LocalTimeSerializer
import com.teltarex.stuiversity.util.UUIDSerializer
import java.time.LocalDate
import java.time.LocalTime
import java.util.UUID
import kotlinx.serialization.Serializable

@Serializable
data class CourseWorkResponse(
    @Serializable(with = UUIDSerializer::class) val id: UUID,
    @Serializable(with = UUIDSerializer::class) val courseId: UUID,
    val name: String,
    val description: String? = null,
    @Serializable(with = UUIDSerializer::class) val topicId: UUID?,
    val order: Int,
    @Serializable(with = LocalDateSerializer::class) val dueDate: LocalDate?,
    @Serializable(with = LocalTimeSerializer::class) val dueTime: LocalTime?,
    val maxGrade: Short
)
