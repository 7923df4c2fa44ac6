/*
 * A sealed error type that exposes a reason, serialized by ErrorResponseSerializer instead of
 * plugin-generated code.
 */
package com.teltarex.stuiversity.util

import kotlinx.serialization.Serializable

@Serializable(with = ErrorResponseSerializer::class)
sealed interface ErrorContent {
    val reason: String
}
