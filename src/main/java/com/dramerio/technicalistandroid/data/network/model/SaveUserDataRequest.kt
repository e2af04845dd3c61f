/*
 * Bundles a user's contact details, password and language into one kotlinx-serializable object.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class SaveUserDataRequest(
    val email: String,
    val name: String,
    val phone: String,
    val countryCode: String,
    val password: String,
    val lang: String
)
