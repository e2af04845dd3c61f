package com.dramerio.technicalistandroid.ui.screens.home

/**
 * Represents one plan row on the home screen.
 */
internal data class PlanRow(
    val plan: String,
    val fallbackKey: String,
    val isPopular: Boolean = false,
)
