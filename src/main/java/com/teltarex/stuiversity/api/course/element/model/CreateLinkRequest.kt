/*
 * Serializable request body that carries a single link URL as an attachment request.
 */
package com.teltarex.stuiversity.api.course.element.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateLinkRequest(val url: String) : AttachmentRequest
