/*
 * Serializable request body pairing an email with a premium code, both required when decoding.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class RedeemPremiumCodeRequest(
    val email: String,
    val code: String,
)
