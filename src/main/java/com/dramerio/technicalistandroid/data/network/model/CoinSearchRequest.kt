/*
 * Serializable payload holding the query for a coin search; query has no default.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CoinSearchRequest(
    val query: String,
)
