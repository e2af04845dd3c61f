package com.dramerio.technicalistandroid.ui.screens.alerts

/** UI state for the alerts screen. */
data class PriceAlertsUiState(
    val isLoading: Boolean = true,
    val alerts: List<PriceAlertUi> = emptyList(),
    val alertToDelete: PriceAlertUi? = null,
) {
    /**
     * Counts only alerts still active, so inactive ones stay listed but are excluded.
     */
    val activeCount: Int get() = alerts.count { it.active }
}
