package com.dramerio.technicalistandroid.ui.screens.alerts

/** UI model for a price alert. */
data class PriceAlertUi(
    val id: String,
    val coinId: String,
    val coinSymbol: String,
    val direction: String,
    val targetPrice: Double,
    val active: Boolean,
)
