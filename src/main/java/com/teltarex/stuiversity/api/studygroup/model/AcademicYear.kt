/*
 * Holds an academic year as two serializable integers, start and end.
 */
package com.teltarex.stuiversity.api.studygroup.model

import kotlinx.serialization.Serializable

@Serializable
data class AcademicYear(
    val start: Int,
    val end: Int
)
