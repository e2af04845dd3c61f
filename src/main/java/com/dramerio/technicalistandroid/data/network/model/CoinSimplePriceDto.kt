/*
 * Holds a coin's USD price and 24-hour change from JSON; absent fields decode as 0.0.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CoinSimplePriceDto(
    val usd: Double = 0.0,
    @SerialName("usd_24h_change") val change24h: Double = 0.0,
)
