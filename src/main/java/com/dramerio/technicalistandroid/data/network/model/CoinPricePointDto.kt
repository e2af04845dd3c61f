/*
 * Serializable time and price pair; both fields default to 0.0 when missing from the input.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CoinPricePointDto(
    val time: Double = 0.0,
    val price: Double = 0.0
)
