/*
 * Base for a filter that pairs a field name with a typed value.
 */
package com.teltarex.stuiversity.api.common

abstract class FieldFilter<T : Any>(val field: String) {
    abstract val value: T
}
