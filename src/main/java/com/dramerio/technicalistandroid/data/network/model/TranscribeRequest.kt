/*
 * Serializable body holding an audio string and a lang string, neither optional.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class TranscribeRequest(val audio: String, val lang: String)
