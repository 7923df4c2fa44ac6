/*
 * Serializable payload naming a study group and its academic year, with an optional specialty and
 * curator.
 */
package com.teltarex.stuiversity.api.studygroup.model

import com.teltarex.stuiversity.util.UUIDSerializer
import kotlinx.serialization.Serializable
import java.util.UUID

/**
 * If specialtyId or curatorId is missing from the input, it decodes to its null default.
 */
@Serializable
data class CreateStudyGroupRequest(
    val name: String,
    val academicYear: AcademicYear,
    @Serializable(with = UUIDSerializer::class)
    val specialtyId: UUID? = null,
    val curatorId: String? = null
)
