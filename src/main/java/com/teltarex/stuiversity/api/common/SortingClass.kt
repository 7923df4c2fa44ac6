/*
 * Parses "field:ORDER" strings back into Sorting objects through registered factories.
 */
package com.teltarex.stuiversity.api.common

abstract class SortingClass<out T : Sorting>(
    private vararg val factory: Pair<String, (order: SortOrder) -> T>
) {

    fun create(content: String): T? {
        // A string without a colon throws here; with extra colons, text after the second part is
        // ignored, so "a:ASC:x" reads as a and ASC.
        val (field, sort) = content.split(":")
        // The order is parsed only after a field matches: an unknown field returns null, while a
        // known field with "asc" throws.
        return factory.firstOrNull { (f) ->
            f == field
        }?.second?.invoke(SortOrder.valueOf(sort))
    }
}
