/*
 * Serializable feed of AiAnalysisEntryDto entries; an absent entries key decodes as an empty list.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class GetAiAnalysesFeedResult(
    val entries: List<AiAnalysisEntryDto> = emptyList()
)
