/*
 * Serializable reply whose defaults let absent keys decode as false or null.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class TranscribeResult(val success: Boolean = false, val text: String? = null, val error: String? = null)
