/*
 * Immutable one-time-code screen state; timeRemaining starts at 120 and every flag starts false.
 */
package com.dramerio.technicalistandroid.ui.screens.otp

data class OtpUiState(
    val code: String = "",
    val timeRemaining: Int = 120,
    val isLoading: Boolean = false,
    val showError: Boolean = false,
    val showSuccess: Boolean = false,
)
