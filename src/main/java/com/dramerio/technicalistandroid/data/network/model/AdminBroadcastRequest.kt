/*
 * Serializable request body pairing an admin token with a broadcast message.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminBroadcastRequest(
    val adminToken: String,
    val message: String,
)
