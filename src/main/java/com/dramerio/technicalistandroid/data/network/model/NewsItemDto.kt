/*
 * Describes one serializable news item; each field has a default, so JSON without a given key
 * still decodes.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NewsItemDto(
    val id: String = "",
    val title: String = "",
    val detail: String = "",
    val simple: String = "",
    val imageUrl: String? = null,
    val sourceUrl: String = "",
    val publishedAt: Double? = null
)
