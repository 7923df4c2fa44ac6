/*
 * Holds shared error-code strings; INVALID_UUID's value matches its own name.
 */
package com.teltarex.stuiversity.api

object GeneralErrors {
    const val INVALID_UUID = "INVALID_UUID"
}
