/*
 * Holds the string codes that mark an invalid subject name or icon name.
 */
package com.teltarex.stuiversity.api.course.subject

object SubjectErrors {
    const val INVALID_SUBJECT_NAME = "INVALID_SUBJECT_NAME"
    const val INVALID_SUBJECT_ICON_NAME = "INVALID_SUBJECT_ICON_NAME"
}
