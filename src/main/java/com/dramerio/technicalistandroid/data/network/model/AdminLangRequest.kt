/*
 * Serializable request body that carries a single language string.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminLangRequest(
    val lang: String,
)
