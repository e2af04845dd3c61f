/*
 * Holds an email, language and name as one kotlinx-serializable object.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class SendOtpRequest(
    val email: String,
    val lang: String,
    val name: String
)
