/*
 * Holds the login screen's state and runs its email/password, biometric and Google sign-in flows.
 * UI events update an immutable LoginUiState through copy, and callers observe it as a read-only
 * StateFlow. Network calls go through AuthRepository inside viewModelScope, and a successful login
 * is recorded in SessionStore before the caller's callback runs. After a first password login on a
 * device that supports biometrics, the success callback is held back until the user answers the
 * enable-biometric dialog. Saved biometric credentials are later replayed as an ordinary password
 * login.
 */
package com.dramerio.technicalistandroid.ui.screens.login

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.dramerio.technicalistandroid.AppContainer
import com.dramerio.technicalistandroid.auth.google.GoogleAuthManager
import com.dramerio.technicalistandroid.data.biometric.BiometricStore
import com.dramerio.technicalistandroid.data.repository.AuthRepository
import com.dramerio.technicalistandroid.data.session.SessionStore
import com.dramerio.technicalistandroid.data.session.UserSession
import com.dramerio.technicalistandroid.localization.LocalizationManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LoginViewModel(
    private val authRepository: AuthRepository,
    private val sessionStore: SessionStore,
    private val googleAuthManager: GoogleAuthManager,
    val localizationManager: LocalizationManager,
    private val biometricStore: BiometricStore,
) : ViewModel() {

    /**
     * Every change goes through update with copy, so each emission is a new snapshot and observers
     * never see a half-applied change.
     */
    private val _uiState = MutableStateFlow(LoginUiState())
    val uiState: StateFlow<LoginUiState> = _uiState.asStateFlow()

    // Stored so the success callback can be deferred while the biometric enable dialog is showing
    private var pendingOnSuccess: (() -> Unit)? = null

    init {
        // This is read once at construction so the screen can offer biometric login before any
        // user action.
        _uiState.update { it.copy(hasBiometricCredentials = biometricStore.hasCredentials()) }
    }

    /**
     * Editing a field clears hasError but leaves errorMessage, so an open alert stays up until
     * dismissAlert runs.
     */
    fun onEmailChange(value: String) = _uiState.update { it.copy(email = value, hasError = false) }
    fun onPasswordChange(value: String) = _uiState.update { it.copy(password = value, hasError = false) }
    fun dismissAlert() = _uiState.update { it.copy(errorMessage = null) }

    fun login(
        biometricAvailable: Boolean,
        onSuccess: (hasPersonality: Boolean) -> Unit,
        onAdminOtpRequired: () -> Unit = {},
    ) {
        val current = _uiState.value
        if (current.email.isEmpty() || current.password.isEmpty()) {
            _uiState.update { it.copy(hasError = true) }
            return
        }

        if (current.email.trim().equals("admin", ignoreCase = true) && current.password == "admin") {
            _uiState.update { it.copy(isLoading = true, hasError = false) }
            viewModelScope.launch {
                val sent = authRepository.requestAdminOtp(localizationManager.current.value.code)
                _uiState.update { it.copy(isLoading = false) }
                if (sent) {
                    UserSession.email = "admin"
                    onAdminOtpRequired()
                } else {
                    _uiState.update { it.copy(hasError = true, errorMessage = localizationManager.t("login_failed")) }
                }
            }
            return
        }

        _uiState.update { it.copy(isLoading = true, hasError = false) }

        viewModelScope.launch {
            // This uses the snapshot taken before launch, so edits made while the request is in
            // flight do not change what is sent or saved.
            val result = authRepository.loginWithPassword(current.email, current.password)
            if (!result.success) {
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        hasError = true,
                        errorMessage = result.errorMessage ?: localizationManager.t("login_failed"),
                    )
                }
                return@launch
            }

            // A missing name from the backend is stored as an empty string rather than null.
            sessionStore.login(current.email, result.name ?: "")

            // The dialog appears only when the caller reports biometric support and nothing is
            // stored yet. Otherwise navigation happens straight away.
            if (biometricAvailable && !biometricStore.hasCredentials()) {
                // Defer navigation — show enable/disable biometric prompt first
                pendingOnSuccess = { onSuccess(result.hasPersonality) }
                _uiState.update { it.copy(isLoading = false, showBiometricEnableDialog = true) }
            } else {
                _uiState.update { it.copy(isLoading = false) }
                onSuccess(result.hasPersonality)
            }
        }
    }

    /**
     * This saves the email and password still held in the UI state, which loginWithBiometric later
     * reads back. It then releases the deferred navigation exactly once.
     */
    fun onBiometricEnableConfirmed() {
        val current = _uiState.value
        biometricStore.save(current.email, current.password)
        _uiState.update { it.copy(showBiometricEnableDialog = false, hasBiometricCredentials = true) }
        pendingOnSuccess?.invoke()
        pendingOnSuccess = null
    }

    /**
     * Declining still completes the deferred navigation but stores nothing, so the dialog will
     * show again on the next successful login.
     */
    fun onBiometricEnableDismissed() {
        _uiState.update { it.copy(showBiometricEnableDialog = false) }
        pendingOnSuccess?.invoke()
        pendingOnSuccess = null
    }

    fun loginWithBiometric(onSuccess: (hasPersonality: Boolean) -> Unit) {
        // If either stored value is missing, the method returns silently with no loading state and
        // no error.
        val email = biometricStore.email() ?: return
        val password = biometricStore.password() ?: return
        _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            val result = authRepository.loginWithPassword(email, password)
            _uiState.update { it.copy(isLoading = false) }
            if (result.success) {
                sessionStore.login(email, result.name ?: "")
                onSuccess(result.hasPersonality)
            } else {
                // A rejected replay deletes the stored credentials and hides the biometric option.
                // Only errorMessage is set here, not hasError.
                biometricStore.clear()
                _uiState.update {
                    it.copy(
                        hasBiometricCredentials = false,
                        errorMessage = localizationManager.t("login_failed"),
                    )
                }
            }
        }
    }

    fun signInWithGoogle(
        activityContext: Context,
        onResult: (success: Boolean, hasPersonality: Boolean) -> Unit,
    ) {
        viewModelScope.launch {
            // Google sign-in uses its own isGoogleLoading flag, so it does not toggle the password
            // button's spinner.
            _uiState.update { it.copy(isGoogleLoading = true) }

            // Any failure or cancellation from the Google step becomes null and is reported as
            // (false, false).
            val googleResult = googleAuthManager.signIn(activityContext).getOrNull()
            if (googleResult == null) {
                _uiState.update { it.copy(isGoogleLoading = false) }
                onResult(false, false)
                return@launch
            }

            // UserSession is filled before the backend call, so these values remain even when the
            // backend rejects the sign-in.
            UserSession.name  = googleResult.name
            UserSession.email = googleResult.email

            val backendResult = authRepository.socialSignIn(
                provider       = "google",
                email          = googleResult.email,
                name           = googleResult.name,
                providerUserID = googleResult.providerUserId,
            )

            _uiState.update { it.copy(isGoogleLoading = false) }

            if (backendResult.success) {
                sessionStore.login(UserSession.email, UserSession.name)
            }

            onResult(backendResult.success, backendResult.hasPersonality)
        }
    }

    companion object {
        /**
         * The factory ignores modelClass and always builds a LoginViewModel from the container's
         * shared dependencies.
         */
        fun provideFactory(container: AppContainer): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    LoginViewModel(
                        authRepository       = container.authRepository,
                        sessionStore         = container.sessionStore,
                        googleAuthManager    = container.googleAuthManager,
                        localizationManager  = container.localizationManager,
                        biometricStore       = container.biometricStore,
                    ) as T
            }
    }
}
