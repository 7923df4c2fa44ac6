/*
 * Builds the multipart body for a file upload: an instance can be used wherever a (FormBuilder) ->
 * Unit is expected, and each call writes one part from the request's name and bytes.
 */
package com.teltarex.stuiversity.api.submission

import com.teltarex.stuiversity.api.course.element.model.CreateFileRequest
import io.ktor.client.request.forms.FormBuilder
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.append
import io.ktor.http.defaultForFilePath
import io.ktor.http.escapeIfNeeded

// Adds the file bytes as the "file" form part, with content type guessed from the file name
class FormDataBuilder(private val request: CreateFileRequest) : (FormBuilder) -> Unit {
    override fun invoke(formData: FormBuilder) {
        formData.append(
            key = "file", request.bytes, headers = Headers.build {
                append(
                    HttpHeaders.ContentType, ContentType.defaultForFilePath(request.name)
                )
                // The name is quoted only when it holds characters that need quoting.
                append(HttpHeaders.ContentDisposition, "filename=${request.name.escapeIfNeeded()}")
            }
        )
    }
}
