/*
 * Declares the calls shared by all course elements; each names the course by id, and calls on one
 * element add its id. Every call answers a Result whose error side is an ErrorResponse.
 */
package com.teltarex.stuiversity.api.course.element

import com.teltarex.stuiversity.api.course.element.model.CourseElementResponse
import com.teltarex.stuiversity.api.course.element.model.CourseElementsSorting
import com.teltarex.stuiversity.api.course.element.model.UpdateCourseElementRequest
import com.teltarex.stuiversity.util.ErrorResponse
import com.github.michaelbull.result.Result
import java.util.UUID

/**
 * The works and materials of a course, read and changed through the fields they share.
 */
interface CourseElementsApi {
    suspend fun update(
        courseId: UUID,
        elementId: UUID,
        request: UpdateCourseElementRequest,
    ): Result<CourseElementResponse, ErrorResponse>

    suspend fun getById(courseId: UUID, elementId: UUID): Result<CourseElementResponse, ErrorResponse>

    /**
     * Lists one course's elements, each decoded into the shared CourseElementResponse.
     */
    suspend fun getByCourseId(
        courseId: UUID,
        sorting: List<CourseElementsSorting>
    ): Result<List<CourseElementResponse>, ErrorResponse>

    /**
     * Answers Unit, so a success carries no data.
     */
    suspend fun delete(courseId: UUID, elementId: UUID): Result<Unit, ErrorResponse>
}
