/*
 * Serializable request pairing an email with a language; neither field has a default.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionStatusRequest(
    val email: String,
    val lang: String
)
