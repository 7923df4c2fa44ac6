/*
 * Wraps an HTTP service for the elements of one course, using a shared Ktor HttpClient with
 * relative paths under /courses/{courseId}/elements. Each of the four operations sends one request
 * and then checks the status. A non-2xx reply is decoded as ErrorResponse and returned as Err. Any
 * other reply is decoded into the success type and wrapped in Ok. Network and decoding exceptions
 * are not caught here and reach the caller.
 */
package com.teltarex.stuiversity.api.course.element

import com.teltarex.stuiversity.api.course.element.model.CourseElementResponse
import com.teltarex.stuiversity.api.course.element.model.CourseElementsSorting
import com.teltarex.stuiversity.api.course.element.model.UpdateCourseElementRequest
import com.teltarex.stuiversity.util.ErrorResponse
import com.teltarex.stuiversity.util.parametersOf
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.patch
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import java.util.UUID

class CourseElementsApiImpl(private val client: HttpClient) : CourseElementsApi {

    override suspend fun update(
        courseId: UUID,
        elementId: UUID,
        request: UpdateCourseElementRequest,
    ): Result<CourseElementResponse, ErrorResponse> {
        val response = client.patch("/courses/$courseId/elements/$elementId") {
            // The JSON content type tells the client how to encode request when its body is
            // serialized.
            contentType(ContentType.Application.Json)
            setBody(request)
        }
        // isSuccess covers 200 to 299, so a 404 lands here. A failure reply whose body lacks the
        // ErrorResponse shape throws while decoding instead of returning Err.
        if (!response.status.isSuccess()) return Err(response.body<ErrorResponse>())
        return Ok(response.body<CourseElementResponse>())
    }

    override suspend fun getById(
        courseId: UUID,
        elementId: UUID
    ): Result<CourseElementResponse, ErrorResponse> {
        val response = client.get("/courses/$courseId/elements/$elementId")
        if (!response.status.isSuccess()) return Err(response.body<ErrorResponse>())
        return Ok(response.body<CourseElementResponse>())
    }

    override suspend fun getByCourseId(
        courseId: UUID,
        sorting: List<CourseElementsSorting>
    ): Result<List<CourseElementResponse>, ErrorResponse> {
        val response = client.get("/courses/$courseId/elements") {
            // Sorting options go to parametersOf inside this request's builder, so they apply only
            // to this GET.
            parametersOf(values = sorting)
        }
        if (!response.status.isSuccess()) return Err(response.body<ErrorResponse>())
        return Ok(response.body<List<CourseElementResponse>>())
    }

    override suspend fun delete(
        courseId: UUID,
        elementId: UUID
    ): Result<Unit, ErrorResponse> {
        val response = client.delete("/courses/$courseId/elements/$elementId")
        if (!response.status.isSuccess()) return Err(response.body<ErrorResponse>())
        // A success reply carries no data, so its body is read as Unit.
        return Ok(response.body<Unit>())
    }
}
