/*
 * Holds the reply to a price-alert request; any field missing from decoded input falls back to
 * false or null.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class SetPriceAlertResult(
    val success: Boolean = false,
    val limitReached: Boolean = false,
    val error: String? = null
)
