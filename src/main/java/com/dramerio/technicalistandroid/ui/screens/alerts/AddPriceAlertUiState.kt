/*
 * Holds the add-alert form's fields plus a derived flag that decides when saving is allowed.
 */
package com.dramerio.technicalistandroid.ui.screens.alerts

/** UI state for the add-alert form. */
data class AddPriceAlertUiState(
    val coinId: String? = null,
    val coinSymbol: String? = null,
    val direction: String = "above",
    val targetPrice: String = "",
    val isSaving: Boolean = false,
    val error: String? = null,
    val saved: Boolean = false,
) {
    /**
     * A price like "12a" parses to null and disables save, and isSaving blocks a second save while
     * one is running.
     */
    val canSave: Boolean get() = coinId != null && targetPrice.toDoubleOrNull() != null && !isSaving
}
