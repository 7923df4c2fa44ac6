/*
 * Direction of a sort; names appear verbatim in "field:ORDER" strings and are parsed back by exact
 * name.
 */
package com.teltarex.stuiversity.api.common

enum class SortOrder {
    ASC, DESC
}
