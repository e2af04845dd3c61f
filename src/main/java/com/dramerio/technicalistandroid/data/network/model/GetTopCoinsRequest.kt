/*
 * Serializable request for top coins, whose perPage count defaults to 50 when the caller omits it.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class GetTopCoinsRequest(
    val perPage: Int = 50
)
