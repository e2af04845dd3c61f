/*
 * Decodes a login reply, and every field has a default, so absent keys become false or null.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class LoginResult(
    val success: Boolean = false,
    val name: String? = null,
    val hasPersonality: Boolean = false,
    val error: String? = null,
    val message: String? = null,
    val signupLang: String? = null
) {
    /**
     * Prefers error and falls back to message, so it is null only when both are null.
     */
    val errorMessage: String?
        get() = error ?: message
}
