/*
 * Serializable request payload carrying a coin key, date key and language code for AI analysis.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class GetAiAnalysisByDateRequest(
    val coinKey: String,
    val dateKey: String,
    val lang: String

)
