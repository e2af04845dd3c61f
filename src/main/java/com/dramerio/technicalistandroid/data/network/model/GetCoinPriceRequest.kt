/*
 * Serializable request whose single `ids` string has no default, so it is always required.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class GetCoinPriceRequest(
    val ids: String
)
