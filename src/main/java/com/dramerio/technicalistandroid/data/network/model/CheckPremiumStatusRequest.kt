/*
 * Serializable request that carries an email; it has no default, so decoding fails without one.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CheckPremiumStatusRequest(
    val email: String,
)
