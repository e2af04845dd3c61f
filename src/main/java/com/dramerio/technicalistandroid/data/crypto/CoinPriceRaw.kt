/*
 * Decodes a coin's USD price fields from JSON, mapping usd_24h_change and defaulting missing
 * values to 0.0.
 */
package com.dramerio.technicalistandroid.data.crypto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CoinPriceRaw(
    val usd: Double = 0.0,
    @SerialName("usd_24h_change") val usd24hChange: Double = 0.0,
)
