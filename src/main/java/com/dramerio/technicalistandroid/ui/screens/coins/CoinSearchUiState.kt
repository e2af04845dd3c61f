package com.dramerio.technicalistandroid.ui.screens.coins

import com.dramerio.technicalistandroid.data.network.model.CoinSearchResultDto

/**
 * UI state for coin search; a blank query shows the popular coins instead of results. isLoading is
 * the popular list's load; results is null while a search is pending.
 */
data class CoinSearchUiState(
    val query: String = "",
    val isLoading: Boolean = true,
    val popular: List<CoinSearchResultDto> = emptyList(),
    val results: List<CoinSearchResultDto>? = null,
)
