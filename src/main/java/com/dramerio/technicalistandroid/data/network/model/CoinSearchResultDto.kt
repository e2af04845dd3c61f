/*
 * One serializable search hit; absent fields decode to empty strings, and thumbnail to null.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CoinSearchResultDto(
    val id: String = "",
    val symbol: String = "",
    val name: String = "",
    val thumbnail: String? = null,
)
