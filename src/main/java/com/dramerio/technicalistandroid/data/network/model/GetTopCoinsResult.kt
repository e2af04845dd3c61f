/*
 * Serializable top-coins result; a missing field decodes to false or an empty list.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class GetTopCoinsResult(
    val success: Boolean = false,
    val coins: List<CoinMarketDto> = emptyList(),
)
