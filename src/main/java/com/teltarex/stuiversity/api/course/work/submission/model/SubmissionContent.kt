/*
 * Sealed submission content; SubmissionContentSerializer picks its concrete type from JSON fields.
 */
package com.teltarex.stuiversity.api.course.work.submission.model

import kotlinx.serialization.Serializable

@Serializable(with = SubmissionContentSerializer::class)
sealed interface SubmissionContent {
    fun isEmpty(): Boolean
}
