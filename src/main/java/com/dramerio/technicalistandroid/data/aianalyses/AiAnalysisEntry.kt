package com.dramerio.technicalistandroid.data.aianalyses

import kotlinx.serialization.Serializable

@Serializable
data class AiAnalysisEntry(
    val coinKey: String,
    val dateKey: String,
    val generatedAtMs: Double
) {
    val id: String get() = "${coinKey}_${dateKey}"
}
