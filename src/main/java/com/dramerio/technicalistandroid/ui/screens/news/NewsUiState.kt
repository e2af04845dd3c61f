/*
 * Starts in loading with an empty list until items arrive.
 */
package com.dramerio.technicalistandroid.ui.screens.news

data class NewsUiState(
    val isLoading: Boolean = true,
    val items: List<NewsItemUi> = emptyList()
)
