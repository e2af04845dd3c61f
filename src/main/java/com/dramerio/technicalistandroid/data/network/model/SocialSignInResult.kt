/*
 * Serializable social sign-in result whose defaults let any absent field decode as false or null.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class SocialSignInResult(
    val success: Boolean = false,
    val hasPersonality: Boolean = false,
    val signupLang: String? = null,
    val name: String? = null
)
