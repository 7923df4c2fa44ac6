/*
 * Carries three serializable text fields: a name, a short name and an icon URL.
 */
package com.teltarex.stuiversity.api.course.subject.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateSubjectRequest(
    val name: String,
    val shortname: String,
    val iconUrl: String
)
