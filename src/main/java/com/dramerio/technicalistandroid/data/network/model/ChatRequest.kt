/*
 * Serializable chat request holding a message, earlier history as string maps, language, mode,
 * topic, tone and an optional image.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ChatRequest(
    val email: String,
    val message: String,
    val history: List<Map<String, String>>,
    val lang: String,
    val mode: String,
    val supportTopic: String,
    val tone: String,
    val image: String? = null
)
