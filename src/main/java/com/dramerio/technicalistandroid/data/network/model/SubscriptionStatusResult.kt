/*
 * Serializable subscription status; absent fields decode to access "trial" and remainingMs 0.0.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionStatusResult(
    val access: String = "trial",
    val remainingMs: Double = 0.0
)
