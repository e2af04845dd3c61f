/*
 * Serializable body carrying an email and a new password, both required.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class UpdatePasswordRequest(val email: String, val newPassword: String)
