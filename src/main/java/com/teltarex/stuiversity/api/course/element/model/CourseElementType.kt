/*
 * Lists the two kinds of course element: works and materials.
 */
package com.teltarex.stuiversity.api.course.element.model

enum class CourseElementType {
    WORK, MATERIAL
}
