package com.teltarex.stuiversity.util

import io.ktor.client.request.HttpRequestBuilder

/**
 * Sends each value under the same query name in its toString form, e.g. "sort=topic_id:ASC".
 */
fun HttpRequestBuilder.parametersOf(name: String = "sort", values: List<Any>) {
    url.parameters.appendAll(name, values.map { it.toString() })
}
