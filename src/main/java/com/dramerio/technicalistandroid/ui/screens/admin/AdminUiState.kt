package com.dramerio.technicalistandroid.ui.screens.admin

/** UI state for the admin screen. */
data class AdminUiState(
    val tab: Int = 0,
    val query: String = "",
    val isSearching: Boolean = false,
    val searched: Boolean = false,
    val users: List<Map<String, String>> = emptyList(),
    val message: String = "",
    val isSending: Boolean = false,
    val resultText: String? = null,
)
