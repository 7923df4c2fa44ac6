package com.teltarex.stuiversity.util

import kotlinx.serialization.Serializable

/**
 * The decoded error body of a failed call: one reason, or a CompositeError with several.
 */
@Serializable
data class ErrorResponse(val error: ErrorContent)

/**
 * The error content with a single reason code.
 */
@Serializable
data class SingleError(override val reason: String) : ErrorContent
