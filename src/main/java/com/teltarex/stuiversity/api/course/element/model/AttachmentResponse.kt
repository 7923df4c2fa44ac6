package com.teltarex.stuiversity.api.course.element.model

import java.util.UUID

/**
 * A downloaded attachment: FileAttachmentResponse or LinkAttachmentResponse.
 */
sealed interface AttachmentResponse {
    val id: UUID
}
