package com.dramerio.technicalistandroid.ui.screens.login

/**
 * Defaults give the initial empty form; errorMessage stays null until there is a message to show,
 * and biometric flags start false.
 */
data class LoginUiState(
    val email: String = "",
    val password: String = "",
    val isLoading: Boolean = false,
    val hasError: Boolean = false,
    val isGoogleLoading: Boolean = false,
    val errorMessage: String? = null,
    // Biometric login
    val hasBiometricCredentials: Boolean = false,
    val showBiometricEnableDialog: Boolean = false
)
