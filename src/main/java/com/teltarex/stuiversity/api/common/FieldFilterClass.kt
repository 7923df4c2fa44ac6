/*
 * Builds typed field filters from a field name and a raw string value by looking up registered
 * factories.
 */
package com.teltarex.stuiversity.api.common

abstract class FieldFilterClass<out T : FieldFilter<*>>(
    private vararg val factory: Pair<String, (value: String) -> T>
) {

    fun create(field: String, value: String): T? {
        // The first pair whose name matches wins, so a repeated name shadows later ones; an
        // unknown field gives null.
        return factory.firstOrNull { (f, _) ->
            f == field
        }?.second?.invoke(value)
    }
}
