/*
 * Serializable coin search response; absent fields decode to false and an empty coin list.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CoinSearchApiResult(
    val success: Boolean = false,
    val coins: List<CoinSearchResultDto> = emptyList(),
)
