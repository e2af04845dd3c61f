/*
 * Serializable search response with untyped JSON users; absent fields decode as false and empty.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class AdminSearchResult(
    val success: Boolean = false,
    val users: List<JsonObject> = emptyList(),
)
