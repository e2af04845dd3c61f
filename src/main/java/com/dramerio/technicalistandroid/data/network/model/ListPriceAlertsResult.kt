/*
 * Serializable price-alert list result; a missing field decodes to false or an empty list.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ListPriceAlertsResult(
    val success: Boolean = false,
    val alerts: List<PriceAlertDto> = emptyList(),
)
