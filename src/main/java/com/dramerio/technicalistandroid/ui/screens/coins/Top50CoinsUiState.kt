package com.dramerio.technicalistandroid.ui.screens.coins

import com.dramerio.technicalistandroid.data.network.model.CoinMarketDto

/** UI state for the top 50 list; error holds the text shown with the retry button. */
data class Top50CoinsUiState(
    val isLoading: Boolean = true,
    val coins: List<CoinMarketDto> = emptyList(),
    val error: String? = null,
)
