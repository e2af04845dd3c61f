/*
 * Serializable result; when a field is absent, success decodes as false and full decodes as null.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class GetAiAnalysisByDateResult(
    val success: Boolean = false,
    val full: String?       = null
)
