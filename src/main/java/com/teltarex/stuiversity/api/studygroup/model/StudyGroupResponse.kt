/*
 * Serializable response carrying a study group's id, name, academic year and optional specialty.
 */
package com.teltarex.stuiversity.api.studygroup.model

import com.teltarex.stuiversity.api.specialty.model.SpecialtyResponse
import com.teltarex.stuiversity.util.UUIDSerializer
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * java.util.UUID has no built-in kotlinx serializer, so id uses UUIDSerializer.
 */
@Serializable
data class StudyGroupResponse(
    @Serializable(with = UUIDSerializer::class)
    val id: UUID,
    val name: String,
    val academicYear: AcademicYear,
    val specialty: SpecialtyResponse?
)
