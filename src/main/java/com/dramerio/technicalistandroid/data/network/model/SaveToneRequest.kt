/*
 * Serializable request body pairing an email with a tone, keyed by property names.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class SaveToneRequest(
    val email: String,
    val tone: String
)
