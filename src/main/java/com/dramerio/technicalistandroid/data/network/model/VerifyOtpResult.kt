/*
 * Every field has a default, so missing keys decode to false, false and null.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class VerifyOtpResult(
    val success: Boolean = false,
    val isAdmin: Boolean = false,
    val adminToken: String? = null
)
