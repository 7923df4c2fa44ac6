/*
 * Details for a material element, which carry no data, so one shared object serves.
 */
package com.teltarex.stuiversity.api.course.element.model

import kotlinx.serialization.Serializable

@Serializable
object CourseMaterial: CourseElementDetails()
