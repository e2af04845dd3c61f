/*
 * Decoded chart response; absent fields default to false and no points.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class GetCoinChartResult(
    val success: Boolean = false,
    val points: List<CoinPricePointDto> = emptyList()
)
