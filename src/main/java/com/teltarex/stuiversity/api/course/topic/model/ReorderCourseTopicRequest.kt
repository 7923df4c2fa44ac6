/*
 * Serializable body holding one integer field, order, decoded with kotlinx.serialization.
 */
package com.teltarex.stuiversity.api.course.topic.model

import kotlinx.serialization.Serializable

@Serializable
data class ReorderCourseTopicRequest(val order: Int)
