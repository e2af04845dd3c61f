/*
 * Serializable social sign-in payload; no field has a default, so every field must be supplied.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class SocialSignInRequest(
    val email: String,
    val name: String,
    val provider: String,
    val providerUserID: String,
    val lang: String,
)
