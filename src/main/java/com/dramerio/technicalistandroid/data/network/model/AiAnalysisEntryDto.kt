/*
 * Serializable entry with a coin key, a date key and a generation time; any field missing during
 * decoding takes its default.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class AiAnalysisEntryDto(
    val coinKey: String = "",
    val dateKey: String = "",
    val generatedAtMs: Double = 0.0
)
