/*
 * Serializable coin market snapshot; every property has a default, so fields missing from the
 * input decode as empty, zero or null.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CoinMarketDto(
    val id: String = "",
    val symbol: String = "",
    val name: String = "",
    val image: String? = null,
    val currentPrice: Double = 0.0,
    val change24h: Double = 0.0,
    val volume24h: Double = 0.0,
    val marketCapRank: Int? = null
)
