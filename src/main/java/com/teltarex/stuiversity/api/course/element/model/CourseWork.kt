package com.teltarex.stuiversity.api.course.element.model

import com.teltarex.stuiversity.util.LocalDateSerializer
import com.teltarex.stuiversity.util.LocalTimeSerializer
import java.time.LocalDate
import java.time.LocalTime
import kotlinx.serialization.Serializable

/**
 * The details of a work element: when it is due and its highest grade.
 */
@Serializable
data class CourseWork(
    @Serializable(with = LocalDateSerializer::class) val dueDate: LocalDate?,
    @Serializable(with = LocalTimeSerializer::class) val dueTime: LocalTime?,
    val maxGrade: Short
) : CourseElementDetails()
