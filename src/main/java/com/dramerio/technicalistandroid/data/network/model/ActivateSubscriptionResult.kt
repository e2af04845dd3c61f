package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ActivateSubscriptionResult(
    val success: Boolean = false,
    val error: String? = null
)
