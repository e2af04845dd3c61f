package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

/** Request model for registering push tokens. */
@Serializable
data class RegisterPushTokenRequest(
    val email: String,
    val token: String,
    val lang: String,
)
