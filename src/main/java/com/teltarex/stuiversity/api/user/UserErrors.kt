/*
 * Holds string constants for user error codes, each equal to its constant name.
 */
package com.teltarex.stuiversity.api.user

object UserErrors {
    const val INVALID_AVATAR = "INVALID_AVATAR"
}
