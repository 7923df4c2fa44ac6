/*
 * Implements the course-topic API over HTTP: each method sends one request through the injected
 * client to a path under /course-topics and turns the response into a Result. A 2xx status decodes
 * the body as the success type and wraps it in Ok; any other status decodes it as ErrorResponse
 * and wraps it in Err. The methods share only the client, so they can be called in any order.
 */
package com.teltarex.stuiversity.api.course.topic

import com.teltarex.stuiversity.api.course.topic.model.CourseTopicResponse
import com.teltarex.stuiversity.api.course.topic.model.CreateCourseTopicRequest
import com.teltarex.stuiversity.api.course.topic.model.ReorderCourseTopicRequest
import com.teltarex.stuiversity.api.course.topic.model.UpdateCourseTopicRequest
import com.teltarex.stuiversity.util.ErrorResponse
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.patch
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.util.UUID

class CourseTopicApiImpl(
    private val client: HttpClient
) : CourseTopicApi {

    override suspend fun create(request: CreateCourseTopicRequest) =
        client.post("/course-topics") {
            // Marks the body as JSON so the client's content negotiation picks a JSON converter
            // for setBody.
            contentType(ContentType.Application.Json)
            setBody(request)
        }.let {
            // isSuccess covers 200 to 299, so for example 201 yields Ok while 404 or 500 yields
            // Err.
            if (it.status.isSuccess()) it.body<CourseTopicResponse>().let(::Ok)
            else it.body<ErrorResponse>().let(::Err)
        }

    override suspend fun update(
        topicId: UUID,
        request: UpdateCourseTopicRequest
    ) = client.patch("/course-topics/$topicId") {
        contentType(ContentType.Application.Json)
        setBody(request)
    }.let {
        if (it.status.isSuccess()) it.body<CourseTopicResponse>().let(::Ok)
        else it.body<ErrorResponse>().let(::Err)
    }

    /**
     * Sends a PUT to the topic's /order subpath rather than a PATCH, and still expects the full
     * topic back on success.
     */
    override suspend fun reorder(
        topicId: UUID,
        request: ReorderCourseTopicRequest
    ) = client.put("/course-topics/$topicId/order") {
        contentType(ContentType.Application.Json)
        setBody(request)
    }.let {
        if (it.status.isSuccess()) it.body<CourseTopicResponse>().let(::Ok)
        else it.body<ErrorResponse>().let(::Err)
    }

    override suspend fun getById(topicId: UUID) =
        client.get("/course-topics/$topicId")
            .let {
                if (it.status.isSuccess()) it.body<CourseTopicResponse>().let(::Ok)
                else it.body<ErrorResponse>().let(::Err)
            }

    override suspend fun getList(courseId: UUID) =
        client.get("/course-topics") {
            // The UUID goes out as its string form in the course_id query parameter.
            parameter("course_id", courseId)
        }.let {
            // Success decodes a JSON array, so an empty array gives Ok with an empty list.
            if (it.status.isSuccess()) it.body<List<CourseTopicResponse>>().let(::Ok)
            else it.body<ErrorResponse>().let(::Err)
        }

    override suspend fun delete(
        topicId: UUID,
        relatedTopicElements: RelatedTopicElements,
    ) = client.delete("/course-topics/$topicId") {
        // The whole RelatedTopicElements value is serialized to one JSON string and sent as a
        // single query parameter, which the client URL-encodes.
        parameter(
            "elements",
            Json.encodeToString<RelatedTopicElements>(relatedTopicElements)
        )
    }.let {
        // A successful delete yields Ok(Unit) and carries no data.
        if (it.status.isSuccess()) it.body<Unit>().let(::Ok)
        else it.body<ErrorResponse>().let(::Err)
    }
}
