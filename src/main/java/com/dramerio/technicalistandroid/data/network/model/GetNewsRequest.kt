/*
 * Serializable request pairing an email with a lang value; both fields are required, with no
 * defaults.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class GetNewsRequest(
    val email: String,
    val lang: String
)
