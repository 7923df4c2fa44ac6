/*
 * Serializable author record; UUIDSerializer handles the id.
 */
package com.teltarex.stuiversity.api.course.work.submission.model

import com.teltarex.stuiversity.util.UUIDSerializer
import java.util.UUID
import kotlinx.serialization.Serializable

@Serializable
data class Author(
    @Serializable(with = UUIDSerializer::class) val id: UUID,
    val firstName: String,
    val surname: String,
    val avatarUrl: String
) {
    /**
     * Joined with one space at construction, e.g. "Ann" and "Lee" give "Ann Lee".
     */
    val fullName: String = "$firstName $surname"
}
