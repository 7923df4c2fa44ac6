/*
 * What a work submission holds: its attachment headers; it counts as empty when the list has none.
 */
package com.teltarex.stuiversity.api.course.work.submission.model

import com.teltarex.stuiversity.api.course.element.model.AttachmentHeader
import kotlinx.serialization.Serializable

@Serializable
data class WorkSubmissionContent(val attachments: List<AttachmentHeader>) : SubmissionContent {
    override fun isEmpty(): Boolean = attachments.isEmpty()
}
