/*
 * Keeps the sign-up form state in one immutable SignUpUiState exposed as a StateFlow. Each field
 * handler swaps in a copy and clears that field's error flag. submit validates a snapshot locally
 * and, only if every check passes, launches a coroutine that fills UserSession, rejects a known
 * email or phone, saves the data and requests an OTP, then passes the email to the caller's
 * callback. signInWithGoogle follows its own path with a separate loading flag and logs into the
 * session store on success.
 */
package com.dramerio.technicalistandroid.ui.screens.signup

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.dramerio.technicalistandroid.AppContainer
import com.dramerio.technicalistandroid.auth.google.GoogleAuthManager
import com.dramerio.technicalistandroid.data.repository.AuthRepository
import com.dramerio.technicalistandroid.data.session.SessionStore
import com.dramerio.technicalistandroid.data.session.UserSession
import com.dramerio.technicalistandroid.localization.LocalizationManager
import com.dramerio.technicalistandroid.ui.screens.countrypicker.Country
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.random.Random

class SignUpViewModel(
    private val authRepository: AuthRepository,
    private val sessionStore: SessionStore,
    private val googleAuthManager: GoogleAuthManager,
    val localizationManager: LocalizationManager,
) : ViewModel() {

    private val _uiState = MutableStateFlow(SignUpUiState())
    val uiState: StateFlow<SignUpUiState> = _uiState.asStateFlow()

    fun onFullNameChange(value: String) =
        _uiState.update { it.copy(fullName = value, isErrorName = false) }

    fun onEmailChange(value: String) =
        _uiState.update { it.copy(email = value, isErrorEmail = false) }

    /**
     * phoneStartsWithZero is recomputed on every keystroke, so the leading-zero warning shows
     * before submit even though isErrorPhone is cleared.
     */
    fun onPhoneChange(value: String) =
        _uiState.update { it.copy(phoneNumber = value, isErrorPhone = false, phoneStartsWithZero = value.startsWith("0")) }

    fun onPasswordChange(value: String) =
        _uiState.update { it.copy(password = value, isErrorPassword = false) }

    fun onConfirmPasswordChange(value: String) =
        _uiState.update { it.copy(confirmPassword = value, isErrorConfirm = false) }

    fun onCaptchaInputChange(value: String) =
        _uiState.update { it.copy(captchaInput = value, isErrorCaptcha = false) }

    fun togglePasswordVisibility() =
        _uiState.update { it.copy(showPassword = !it.showPassword) }

    fun toggleConfirmPasswordVisibility() =
        _uiState.update { it.copy(showConfirmPassword = !it.showConfirmPassword) }

    fun refreshCaptcha() = _uiState.update {
        // nextInt(1, 21) excludes 21, so each operand is 1..20 and the expected sum is 2..40. The
        // input is reset so an answer to the old pair cannot match the new one.
        it.copy(captchaA = Random.nextInt(1, 21), captchaB = Random.nextInt(1, 21), captchaInput = "")
    }

    fun onCountrySelected(country: Country) = _uiState.update {
        it.copy(countryCode = country.dialCode, countryFlag = country.flag)
    }

    /**
     * Only eight region codes are mapped; null or any other code returns before touching state, so
     * the current country stays. "US" and "CA" both yield "+1" and differ only in flag.
     */
    fun autoDetectCountry(regionCode: String?) {
        if (regionCode == null) return
        val (code, flag) = when (regionCode) {
            "IR" -> "+98" to "🇮🇷"
            "US" -> "+1" to "🇺🇸"
            "DE" -> "+49" to "🇩🇪"
            "GB" -> "+44" to "🇬🇧"
            "TR" -> "+90" to "🇹🇷"
            "FR" -> "+33" to "🇫🇷"
            "AE" -> "+971" to "🇦🇪"
            "CA" -> "+1" to "🇨🇦"
            else -> return
        }
        _uiState.update { it.copy(countryCode = code, countryFlag = flag) }
    }

    fun dismissAlert() = _uiState.update { it.copy(alertMessage = null) }

    fun submit(onOtpRequired: (email: String) -> Unit) {
        // Everything submitted comes from this one captured snapshot, so edits made while the
        // coroutine runs are not sent.
        val s = _uiState.value
        val errName       = s.fullName.isEmpty()
        val errEmail      = s.email.isEmpty()
        val errPhone      = s.phoneNumber.isEmpty()
        val errPhoneZero  = s.phoneNumber.startsWith("0")
        val errPassword   = !s.isPasswordValid
        // An empty confirmation always fails, even when the password is also empty.
        val errConfirm    = !(s.confirmPassword.isNotEmpty() && s.password == s.confirmPassword)
        // The check compares strings, so with captchaA 7 and captchaB 5 only "12" passes, while "
        // 12" or "012" fail.
        val errCaptcha    = s.captchaInput != (s.captchaA + s.captchaB).toString()

        if (errName || errEmail || errPhone || errPhoneZero || errPassword || errConfirm || errCaptcha) {
            // The first match wins, so a leading-zero phone hides password alerts. Empty password
            // or confirm fields get highlighting but no alert text.
            val msg = when {
                errPhoneZero -> localizationManager.t("phone_no_zero")
                errPassword && s.password.isNotEmpty() -> localizationManager.t("pw_requirements")
                errConfirm && s.confirmPassword.isNotEmpty() -> localizationManager.t("pw_mismatch")
                else -> null
            }
            _uiState.update {
                it.copy(
                    isErrorName = errName, isErrorEmail = errEmail, isErrorPhone = errPhone,
                    isErrorPassword = errPassword, isErrorConfirm = errConfirm,
                    isErrorCaptcha = errCaptcha, phoneStartsWithZero = errPhoneZero,
                    alertMessage = msg
                )
            }
            return
        }

        // Loading starts before the coroutine launches. Each of the three outcomes below sets it
        // back to false.
        _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            // Populate in-memory session
            UserSession.name = s.fullName
            UserSession.email = s.email
            UserSession.phone = s.phoneNumber
            UserSession.countryCode = s.countryCode

            // Email is checked first, so when both email and phone exist only the email error is
            // shown.
            if (authRepository.checkEmailExists(s.email)) {
                _uiState.update { it.copy(isLoading = false, isErrorEmail = true, alertMessage = localizationManager.t("email_already_exists")) }
                return@launch
            }
            if (authRepository.checkPhoneExists(s.phoneNumber)) {
                _uiState.update { it.copy(isLoading = false, isErrorPhone = true, alertMessage = localizationManager.t("phone_already_exists")) }
                return@launch
            }
            // saveUserData runs before sendOtp and is not reversed when sending fails.
            authRepository.saveUserData(s.fullName, s.email, s.phoneNumber, s.countryCode, s.password)
            val result = authRepository.sendOtp(s.email, s.fullName)
            // Loading is cleared before branching, so it is off whether the callback navigates or
            // an alert is shown.
            _uiState.update { it.copy(isLoading = false) }
            if (result.success) {
                onOtpRequired(s.email)
            } else {
                // The repository's own message is preferred, with the localized text as fallback.
                _uiState.update { it.copy(alertMessage = result.errorMessage ?: localizationManager.t("err_send_otp")) }
            }
        }
    }

    fun signInWithGoogle(activityContext: Context, onResult: (success: Boolean, hasPersonality: Boolean) -> Unit) {
        viewModelScope.launch {
            _uiState.update { it.copy(isGoogleLoading = true) }
            // getOrNull maps a failed Result to null. The run block then clears loading, reports
            // (false, false) and leaves the coroutine.
            val googleUser = googleAuthManager.signIn(activityContext).getOrNull()
                ?: run { _uiState.update { it.copy(isGoogleLoading = false) }; onResult(false, false); return@launch }
            UserSession.name  = googleUser.name
            UserSession.email = googleUser.email
            val result = authRepository.socialSignIn("google", googleUser.email, googleUser.name, googleUser.providerUserId)
            _uiState.update { it.copy(isGoogleLoading = false) }
            // login reads the UserSession values just set from googleUser. hasPersonality is
            // passed on even when sign-in failed.
            if (result.success) sessionStore.login(UserSession.email, UserSession.name)
            onResult(result.success, result.hasPersonality)
        }
    }

    companion object {
        /**
         * The factory ignores modelClass and always builds a SignUpViewModel from the container,
         * so the unchecked cast only holds when that class is requested.
         */
        fun provideFactory(container: AppContainer): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    SignUpViewModel(
                        container.authRepository,
                        container.sessionStore,
                        container.googleAuthManager,
                        container.localizationManager,
                    ) as T
            }
    }
}
