/*
 * Holds the six-digit code entry, the verification call and a 120-second resend countdown. verify
 * checks the code through AuthRepository, then either shows success for 1.2 seconds and calls
 * onVerified, or clears the code and flags an error. resend asks for a new code on the admin or
 * normal path and restarts the countdown, which is one coroutine job replaced on each start.
 */
package com.dramerio.technicalistandroid.ui.screens.otp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.dramerio.technicalistandroid.AppContainer
import com.dramerio.technicalistandroid.data.repository.AuthRepository
import com.dramerio.technicalistandroid.data.session.UserSession
import com.dramerio.technicalistandroid.localization.LocalizationManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Verifies the code sent to [email]; "admin" is the operator log-in, whose code comes from
 * requestAdminOtp instead of sendOtp.
 */
class OtpViewModel(
    private val authRepository: AuthRepository,
    val localizationManager: LocalizationManager,
) : ViewModel() {

    // Set by sign-up or by the admin log-in before navigating here.
    val email: String = UserSession.email

    /**
     * Every change goes through update with copy, so each method changes only its own fields.
     */
    private val _uiState = MutableStateFlow(OtpUiState())
    val uiState: StateFlow<OtpUiState> = _uiState.asStateFlow()

    /**
     * Kept so startTimer can cancel the running countdown; two loops at once would each subtract a
     * second per tick.
     */
    private var timerJob: Job? = null

    init {
        // The countdown starts when the view model is created, since the screen is reached right
        // after a code was sent.
        startTimer()
    }

    /**
     * Typing clears the error flag, so the message goes away once the user starts a new attempt.
     */
    fun onCodeChange(value: String) = _uiState.update { it.copy(code = value, showError = false) }

    fun verify(onVerified: () -> Unit) {
        val current = _uiState.value
        // Ignores calls while a check runs or after it passed, and codes that are not complete yet.
        if (current.isLoading || current.showSuccess || current.code.length != 6) return
        // isLoading is set before the coroutine starts, so a second tap arriving first is already
        // rejected by the guard above.
        _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            // The code comes from the snapshot taken at the tap, not from anything typed while the
            // check runs.
            val result = authRepository.verifyOtp(email, current.code)
            if (result.success) {
                _uiState.update { it.copy(isLoading = false, showSuccess = true) }
                // Leaves the success overlay up briefly before moving on.
                delay(1200)
                // This runs in viewModelScope after the delay; if the view model is cleared during
                // that 1.2 seconds the coroutine is cancelled and onVerified never runs.
                onVerified()
            } else {
                // Clearing the code makes the user type all six digits again before verify accepts
                // another attempt.
                _uiState.update { it.copy(isLoading = false, showError = true, code = "") }
            }
        }
    }

    fun resend() {
        viewModelScope.launch {
            // The request's result is not checked, and the countdown restarts right away without
            // waiting for it.
            if (email == "admin") authRepository.requestAdminOtp(localizationManager.current.value.code)
            else authRepository.sendOtp(email)
        }
        startTimer()
    }

    private fun startTimer() {
        timerJob?.cancel()
        // Starting at 120 with one decrement per 1000ms delay, the loop reaches 0 after 120 ticks,
        // about two minutes, and then ends.
        _uiState.update { it.copy(timeRemaining = 120) }
        timerJob = viewModelScope.launch {
            // The condition is rechecked after every tick, so the loop exits on its own once the
            // count hits 0.
            while (_uiState.value.timeRemaining > 0) {
                delay(1000)
                _uiState.update { it.copy(timeRemaining = it.timeRemaining - 1) }
            }
        }
    }

    companion object {
        fun provideFactory(container: AppContainer): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    OtpViewModel(container.authRepository, container.localizationManager) as T
            }
    }
}
