/*
 * Serializable network result; any field missing from the input defaults to an unsuccessful result
 * with no text.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class SimpleResult(
    val success: Boolean = false,
    val message: String? = null,
    val error: String? = null
) {

    /**
     * Returns message if it is non-null, otherwise error.
     */
    val errorMessage: String?
        get() = message ?: error

}
