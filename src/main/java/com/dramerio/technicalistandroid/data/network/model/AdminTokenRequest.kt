/*
 * Serializable pairing of an admin token and a query; neither has a default, so decoding needs
 * both fields.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminTokenRequest(
    val adminToken: String,
    val query: String
)
