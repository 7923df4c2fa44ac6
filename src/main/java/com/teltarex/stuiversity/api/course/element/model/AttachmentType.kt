package com.teltarex.stuiversity.api.course.element.model

/**
 * The constant names are the values of the JSON "type" field of an attachment header.
 */
enum class AttachmentType {
    FILE, LINK
}
