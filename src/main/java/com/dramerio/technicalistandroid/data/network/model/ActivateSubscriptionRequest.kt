package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ActivateSubscriptionRequest(
    val email: String,
    val plan: String
)
