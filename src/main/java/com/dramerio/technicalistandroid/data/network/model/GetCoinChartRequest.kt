/*
 * Serializable request that pairs a coin id with a whole-number day count for chart data.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class GetCoinChartRequest(
    val coinId: String,
    val days: Int,
)
