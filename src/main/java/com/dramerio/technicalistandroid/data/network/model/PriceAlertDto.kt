/*
 * Serializable network record describing one price alert set on a coin.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding accepts JSON that omits any key.
 */
@Serializable
data class PriceAlertDto(
    val id: String = "",
    val coinId: String = "",
    val coinSymbol: String = "",
    val direction: String = "",
    val targetPrice: Double = 0.0,
    val active: Boolean = false,
)
