package com.teltarex.stuiversity.api.course.element.model

/**
 * What an element or a submission is sent to attach: a link or a file.
 */
sealed interface AttachmentRequest
