/*
 * Holds the reset-password form in one MutableStateFlow that the screen reads through uiState. The
 * on*Change setters each write one field. sendCode, verifyCode and updatePassword each read a
 * snapshot, set isLoading, call AuthRepository in viewModelScope and fold the result back into the
 * state. Only successful calls move step forward, and goBack moves it backward.
 */
package com.dramerio.technicalistandroid.ui.screens.resetpassword

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.dramerio.technicalistandroid.AppContainer
import com.dramerio.technicalistandroid.data.repository.AuthRepository
import com.dramerio.technicalistandroid.localization.LocalizationManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Email → code → new password. Each step's request runs once at a time; a failure keeps the step
 * and shows an alert.
 */
class ResetPasswordViewModel(
    private val authRepository: AuthRepository,
    val localizationManager: LocalizationManager,
) : ViewModel() {

    private val _uiState = MutableStateFlow(ResetPasswordUiState())
    val uiState: StateFlow<ResetPasswordUiState> = _uiState.asStateFlow()

    fun onEmailChange(value: String) = _uiState.update { it.copy(email = value) }
    fun onCodeChange(value: String) = _uiState.update { it.copy(code = value) }
    fun onNewPasswordChange(value: String) = _uiState.update { it.copy(newPassword = value) }
    fun onConfirmPasswordChange(value: String) = _uiState.update { it.copy(confirmPassword = value) }
    fun dismissAlert() = _uiState.update { it.copy(alertMessage = null) }

    fun sendCode() {
        val s = _uiState.value
        // A blank email or a request already in flight makes this a no-op. The trimmed email comes
        // from snapshot s, so edits typed while waiting are not what gets sent.
        if (s.isLoading || s.email.isBlank()) return
        _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            val result = authRepository.sendOtp(s.email.trim())
            _uiState.update {
                // Success moves to CODE with an emptied code field, so a code from an earlier
                // round is not reused. Failure leaves step unchanged.
                if (result.success) it.copy(isLoading = false, step = ResetPasswordStep.CODE, code = "")
                else it.copy(isLoading = false, alertMessage = localizationManager.t("err_send_failed"))
            }
        }
    }

    fun verifyCode() {
        val s = _uiState.value
        // Only a code of exactly six characters is sent; for example, "12345" returns without any
        // request.
        if (s.isLoading || s.code.length != 6) return
        _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            val ok = authRepository.verifyOtp(s.email.trim(), s.code).success
            _uiState.update {
                // On a wrong code the field is cleared, so all six characters must be typed again.
                if (ok) it.copy(isLoading = false, step = ResetPasswordStep.NEW_PASSWORD)
                else it.copy(isLoading = false, code = "", alertMessage = localizationManager.t("wrong_code"))
            }
        }
    }

    fun updatePassword(onDone: () -> Unit) {
        val s = _uiState.value
        if (s.isLoading) return
        // The same rules as sign-up: 6+ characters, an ASCII capital and a digit.
        val message = when {
            s.newPassword != s.confirmPassword -> localizationManager.t("passwords_no_match")
            // it.code < 128 limits the capital to A–Z. "Passw0rd" passes, while "Пароль1" fails
            // because its capital П lies outside ASCII.
            s.newPassword.length < 6 || !s.newPassword.any { it.isUpperCase() && it.code < 128 } ||
                !s.newPassword.any { it.isDigit() } -> localizationManager.t("pw_requirements")
            else -> null
        }
        // A validation failure only raises an alert. No request is made and isLoading stays false.
        if (message != null) {
            _uiState.update { it.copy(alertMessage = message) }
            return
        }
        _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            val result = authRepository.updatePassword(s.email.trim(), s.newPassword)
            // Success clears any alert. A failure shows the repository's message, or the localized
            // "error" text when it has none. onDone runs after this update and only on success.
            _uiState.update { it.copy(isLoading = false, alertMessage = if (result.success) null else result.errorMessage ?: localizationManager.t("error")) }
            if (result.success) onDone()
        }
    }

    /** Steps back inside the flow; false on the first step, where the screen itself is left. */
    fun goBack(): Boolean {
        // Going back changes only step; the email, code and password fields keep their values.
        val previous = when (_uiState.value.step) {
            ResetPasswordStep.EMAIL -> return false
            ResetPasswordStep.CODE -> ResetPasswordStep.EMAIL
            ResetPasswordStep.NEW_PASSWORD -> ResetPasswordStep.CODE
        }
        _uiState.update { it.copy(step = previous) }
        return true
    }

    companion object {
        /**
         * modelClass is never consulted. Each create call builds a ResetPasswordViewModel from the
         * container's repository and localization manager, so the unchecked cast holds only when
         * this class is requested.
         */
        fun provideFactory(container: AppContainer): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    ResetPasswordViewModel(container.authRepository, container.localizationManager) as T
            }
    }
}
