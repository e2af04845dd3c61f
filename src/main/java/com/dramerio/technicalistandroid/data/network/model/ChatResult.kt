/*
 * Serializable chat outcome whose defaults let absent fields decode as unsuccessful, with null
 * reply and error.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ChatResult(
    val success: Boolean = false,
    val reply: String? = null,
    val error: String? = null
)
