/*
 * Holds the order and type fields that period requests and responses share.
 */
package com.teltarex.stuiversity.api.timetable.model

sealed interface PeriodModel {
    val order: Int
    val type: PeriodType
}
