package com.dramerio.technicalistandroid.ui.screens.login

/**
 * Defaults give the initial empty form; alertMessage stays null until there is a message to show,
 * and biometric flags start false.
 */
data class LoginUiState(
    val email: String = "",
    val password: String = "",
    val isLoggingIn: Boolean = false,
    val isErrorLogin: Boolean = false,
    val isGoogleLoading: Boolean = false,
    val alertMessage: String? = null,
    // Biometric login
    val biometricCredentialsExist: Boolean = false,
    val showBiometricEnablePrompt: Boolean = false
)
