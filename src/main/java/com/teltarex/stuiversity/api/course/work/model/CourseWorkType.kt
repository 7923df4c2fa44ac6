/*
 * Enumerates kinds of course work; ASSIGNMENT is its only constant.
 */
package com.teltarex.stuiversity.api.course.work.model

enum class CourseWorkType {
    ASSIGNMENT
}
