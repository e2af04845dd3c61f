/*
 * Serializable result of a chart-image request; every field has a default, so a response missing
 * any key still decodes, reading as unsuccessful with zero remaining.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class GenerateChartImageResult(
    val success: Boolean = false,
    /** Image data encoded as base64. */
    val imageBase64: String? = null,
    val explanation: String? = null,
    val limitReached: Boolean = false,
    val remaining: Int = 0,
    val error: String? = null
)
