/*
 * Serializable email-and-code pair; neither field has a default, so both are required.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class VerifyOtpRequest(
    val email: String,
    val code: String
)
