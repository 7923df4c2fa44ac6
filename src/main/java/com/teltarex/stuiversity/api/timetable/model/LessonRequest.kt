/*
 * A lesson to be placed in a timetable: its order, an optional room, member ids and the course,
 * with UUIDs written as text.
 */
package com.teltarex.stuiversity.api.timetable.model

import com.teltarex.stuiversity.util.UUIDSerializer
import java.util.UUID
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

@Serializable
data class LessonRequest(
    override val order: Int,
    @Serializable(with = UUIDSerializer::class)
    override val roomId: UUID?,
    override val memberIds: List<@Serializable(with = UUIDSerializer::class) UUID>,
    @Serializable(with = UUIDSerializer::class)
    val courseId: UUID,
) : PeriodRequest {
    /**
     * Forces type into the JSON even though it equals its default.
     */
    @EncodeDefault
    override val type: PeriodType = PeriodType.LESSON
}
