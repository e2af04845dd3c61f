/*
 * Serializable payload with one required email field, which has no default value.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ListPriceAlertsRequest(val email: String)
