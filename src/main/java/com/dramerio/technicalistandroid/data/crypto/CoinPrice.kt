/*
 * Pairs a coin's id and symbol with its price and 24-hour change.
 */
package com.dramerio.technicalistandroid.data.crypto

data class CoinPrice(
    val id: String,
    val symbol: String,
    val price: Double,
    val change24h: Double,
)
