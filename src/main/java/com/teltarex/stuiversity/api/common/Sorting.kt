/*
 * Sort on a field, printed as "field:ASC" or "field:DESC" for SortingClass to parse back.
 */
package com.teltarex.stuiversity.api.common

abstract class Sorting(val field: String) {
    abstract val order: SortOrder

    override fun toString(): String {
        return "$field:$order"
    }
}
