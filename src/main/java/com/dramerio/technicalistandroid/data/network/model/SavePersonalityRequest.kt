/*
 * Serializable request body in which personalityPrompt embeds any JSON object as-is, while the
 * other three fields are plain strings, two under snake_case keys.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class SavePersonalityRequest(
    val email: String,
    @SerialName("personality_fa") val personalityFa: String,
    @SerialName("personality_prompt") val personalityPrompt: JsonObject,
    val lang: String
)
