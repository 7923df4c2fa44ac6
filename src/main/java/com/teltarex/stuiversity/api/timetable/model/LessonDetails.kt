/*
 * Serializable PeriodDetails for a lesson period, carrying the course it belongs to.
 */
package com.teltarex.stuiversity.api.timetable.model

import com.teltarex.stuiversity.api.course.model.CourseResponse
import kotlinx.serialization.Serializable

@Serializable
data class LessonDetails(
    val course: CourseResponse,
) : PeriodDetails
