package com.teltarex.stuiversity.api.course.element.model

/**
 * A file to upload; sent as a multipart part, so it is not serializable.
 */
class CreateFileRequest(val name: String, val bytes: ByteArray) : AttachmentRequest
