package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

/** Response model for the premium code redemption endpoint. */
@Serializable
data class RedeemPremiumCodeResult(
    val success: Boolean = false,
    val error: String? = null,
)
