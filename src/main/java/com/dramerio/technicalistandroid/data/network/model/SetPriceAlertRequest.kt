/*
 * Holds the email, coin, direction and target price of a price alert, as a data class that
 * kotlinx.serialization can encode.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class SetPriceAlertRequest(
    val email: String,
    val coinId: String,
    val coinSymbol: String,
    val direction: String,
    val targetPrice: Double
)
