/*
 * Describes a person attached to a period, built from a user response.
 */
package com.teltarex.stuiversity.api.timetable.model

import com.teltarex.stuiversity.util.UUIDSerializer
import java.util.UUID
import kotlinx.serialization.Serializable

@Serializable
data class PeriodMember(
    @Serializable(UUIDSerializer::class)
    val id: UUID,
    val firstName: String,
    val surname: String,
    val avatarUrl: String
) {
    /**
     * Has no backing field, so it is rebuilt on each access and left out of serialized output.
     */
    val fullName: String get() ="$firstName $surname"
}
