package com.teltarex.stuiversity.api.course.element.model

import kotlinx.serialization.Serializable

/**
 * What an element holds beside the fields all elements share; the JSON "type" field names the
 * kind.
 */
@Serializable
sealed class CourseElementDetails
