/*
 * Sort options for course element lists, where the companion pairs the key "topic_id" with a
 * factory that builds TopicId from a SortOrder.
 */
package com.teltarex.stuiversity.api.course.element.model

import com.teltarex.stuiversity.api.common.SortOrder
import com.teltarex.stuiversity.api.common.Sorting
import com.teltarex.stuiversity.api.common.SortingClass

sealed class CourseElementsSorting(field: String) : Sorting(field) {
    companion object : SortingClass<CourseElementsSorting>(
        "topic_id" to { TopicId(it) }
    )

    /**
     * Sorts ascending unless told otherwise, and its field name matches the companion's key.
     */
    class TopicId(override val order: SortOrder = SortOrder.ASC) : CourseElementsSorting("topic_id")
}
