/*
 * Decoded price response mapping string keys to prices; absent fields become false or empty.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class GetCoinPriceResult(
    val success: Boolean = false,
    val prices: Map<String, CoinSimplePriceDto> = emptyMap()
)
