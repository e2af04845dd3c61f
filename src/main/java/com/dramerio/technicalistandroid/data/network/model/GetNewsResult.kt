/*
 * Serializable news response; when a field is missing on decode, it falls back to false or an
 * empty item list.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class GetNewsResult(
    val success: Boolean = false,
    val items: List<NewsItemDto> = emptyList()
)
