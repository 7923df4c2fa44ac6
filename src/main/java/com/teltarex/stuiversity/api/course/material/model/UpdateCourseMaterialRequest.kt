/*
 * Partial update of a material: NotPresent properties are left out of the JSON, and only
 * description accepts Present(null).
 */
package com.teltarex.stuiversity.api.course.material.model

import com.teltarex.stuiversity.util.OptionalProperty
import com.teltarex.stuiversity.util.OptionalPropertySerializer
import kotlinx.serialization.Serializable

@Serializable
data class UpdateCourseMaterialRequest(
    @Serializable(with = OptionalPropertySerializer::class)
    val name: OptionalProperty<String> = OptionalProperty.NotPresent,
    @Serializable(with = OptionalPropertySerializer::class)
    val description: OptionalProperty<String?> = OptionalProperty.NotPresent
)
