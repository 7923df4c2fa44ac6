/*
 * Carries one integer grade value as a kotlinx serializable request body.
 */
package com.teltarex.stuiversity.api.course.work.grade

import kotlinx.serialization.Serializable

@Serializable
data class GradeRequest(val value: Int)
