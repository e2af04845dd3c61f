/*
 * Holds sign-up form values, visibility toggles, per-field error flags and loading states, with a
 * derived password check.
 */
package com.dramerio.technicalistandroid.ui.screens.signup

import kotlin.random.Random

/**
 * Captcha operands are each drawn from 1 to 10 for a default-built instance; copy() keeps the
 * current pair.
 */
data class SignUpUiState(
    val fullName: String = "",
    val email: String = "",
    val countryCode: String = "+98",
    val countryFlag: String = "🇮🇷",
    val phoneNumber: String = "",
    val password: String = "",
    val confirmPassword: String = "",
    val showPassword: Boolean = false,
    val showConfirmPassword: Boolean = false,
    val captchaA: Int = Random.nextInt(1, 11),
    val captchaB: Int = Random.nextInt(1, 11),
    val captchaInput: String = "",
    val isErrorName: Boolean = false,
    val isErrorEmail: Boolean = false,
    val isErrorPhone: Boolean = false,
    val isErrorPassword: Boolean = false,
    val isErrorConfirm: Boolean = false,
    val isErrorCaptcha: Boolean = false,
    val phoneStartsWithZero: Boolean = false,
    val isLoading: Boolean = false,
    val isGoogleLoading: Boolean = false,
    val alertMessage: String? = null
) {
    // At least 6 characters, one ASCII uppercase letter and one digit
    val isPasswordValid: Boolean
        get() {
            if (password.length < 6) return false
            // Non-ASCII capitals such as 'Ä' (code 196) fail the code < 128 test.
            if (!password.any { it.isUpperCase() && it.code < 128 }) return false
            // Any Unicode decimal digit counts, not only 0-9; 'Abc123' passes every check.
            if (!password.any { it.isDigit() }) return false
            return true
        }
}
