/*
 * Serializable two-value choice passed to CourseTopicApi.delete alongside a topic id.
 */
package com.teltarex.stuiversity.api.course.topic

import kotlinx.serialization.Serializable

@Serializable
enum class RelatedTopicElements {
    DELETE, CLEAR_TOPIC
}
