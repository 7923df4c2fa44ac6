/*
 * Serializable pairing of a file name with a nullable thumbnail URL.
 */
package com.teltarex.stuiversity.api.course.element.model

import kotlinx.serialization.Serializable

@Serializable
data class FileItem(val name: String, val thumbnailUrl: String?)
