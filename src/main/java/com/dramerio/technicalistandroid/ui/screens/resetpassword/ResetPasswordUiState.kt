/*
 * Immutable password-reset form snapshot: current step, entered fields, loading flag and an
 * optional alert.
 */
package com.dramerio.technicalistandroid.ui.screens.resetpassword

data class ResetPasswordUiState(
    val step: ResetPasswordStep = ResetPasswordStep.EMAIL,
    val email: String = "",
    val code: String = "",
    val newPassword: String = "",
    val confirmPassword: String = "",
    val isLoading: Boolean = false,
    val alertMessage: String? = null
)
