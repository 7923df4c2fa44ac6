package com.teltarex.stuiversity.api.timetable.model

/**
 * What a period holds by its type: EventDetails or LessonDetails.
 */
sealed interface PeriodDetails
