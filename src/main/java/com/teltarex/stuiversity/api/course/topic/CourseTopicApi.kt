/*
 * Defines the suspending contract for managing course topics: create, update, reorder, fetch by
 * id, list by course and delete, each returning a Result that holds either the topic data or an
 * ErrorResponse.
 */
package com.teltarex.stuiversity.api.course.topic

import com.teltarex.stuiversity.api.course.topic.model.CourseTopicResponse
import com.teltarex.stuiversity.api.course.topic.model.CreateCourseTopicRequest
import com.teltarex.stuiversity.api.course.topic.model.ReorderCourseTopicRequest
import com.teltarex.stuiversity.api.course.topic.model.UpdateCourseTopicRequest
import com.teltarex.stuiversity.util.ErrorResponse
import com.github.michaelbull.result.Result
import java.util.UUID

interface CourseTopicApi {
    suspend fun create(request: CreateCourseTopicRequest): Result<CourseTopicResponse, ErrorResponse>
    suspend fun update(
        topicId: UUID,
        request: UpdateCourseTopicRequest,
    ): Result<CourseTopicResponse, ErrorResponse>

    suspend fun reorder(
        topicId: UUID,
        request: ReorderCourseTopicRequest
    ): Result<CourseTopicResponse, ErrorResponse>

    suspend fun getById(topicId: UUID): Result<CourseTopicResponse, ErrorResponse>
    /**
     * Lists topics by the owning course's UUID rather than by a topic id.
     */
    suspend fun getList(courseId: UUID): Result<List<CourseTopicResponse>, ErrorResponse>
    /**
     * Success carries only Unit, and the RelatedTopicElements choice is passed along with the
     * topic id.
     */
    suspend fun delete(
        topicId: UUID,
        relatedTopicElements: RelatedTopicElements
    ): Result<Unit, ErrorResponse>
}
