/*
 * Serializable request for creating an event period, with order, optional room, member UUIDs and
 * display fields, and a type fixed to EVENT.
 */
package com.teltarex.stuiversity.api.timetable.model

import com.teltarex.stuiversity.util.UUIDSerializer
import java.util.UUID
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

@Serializable
data class EventRequest(
    override val order: Int,
    @Serializable(with = UUIDSerializer::class)
    override val roomId: UUID?,
    override val memberIds: List<@Serializable(with = UUIDSerializer::class) UUID>,
    val name: String,
    val color: String,
    val iconUrl: String,
) : PeriodRequest {
    /**
     * Without EncodeDefault, kotlinx.serialization omits a property equal to its default, so type
     * would be missing from the output.
     */
    @EncodeDefault
    override val type: PeriodType = PeriodType.EVENT
}
