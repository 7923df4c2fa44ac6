/*
 * Tells lessons from events; both serializers dispatch on its name in JSON.
 */
package com.teltarex.stuiversity.api.timetable.model

enum class PeriodType {
    LESSON, EVENT
}
