/*
 * Serializable payload holding just the name needed to create a topic.
 */
package com.teltarex.stuiversity.api.course.topic.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateTopicRequest(val name: String)
