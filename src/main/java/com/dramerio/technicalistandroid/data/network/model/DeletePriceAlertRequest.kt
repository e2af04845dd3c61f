/*
 * Serializable body carrying an email and an alert id, both required strings.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class DeletePriceAlertRequest(val email: String, val alertId: String)
