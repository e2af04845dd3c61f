/*
 * Shows the email-and-password sign-in form and routes every user action into LoginViewModel,
 * whose uiState flow supplies the field text, error highlighting, loading spinners and the two
 * dialogs. Navigation callbacks from the caller are mostly passed into view-model methods rather
 * than called here; only back and forgot-password are invoked directly. Biometric capability is
 * checked once per context, and the result both gates the fingerprint button and is passed to
 * login. The error and enable-biometrics dialogs sit outside the main Box, so either overlays the
 * form while its state field is set.
 */
package com.dramerio.technicalistandroid.ui.screens.login

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Fingerprint
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dramerio.technicalistandroid.ui.components.AiLiveBackground
import com.dramerio.technicalistandroid.ui.components.GoogleSignInButton
import com.dramerio.technicalistandroid.ui.components.LuxuryButton
import com.dramerio.technicalistandroid.ui.components.LuxuryTextField
import com.dramerio.technicalistandroid.ui.theme.ElectricBlue
import com.dramerio.technicalistandroid.ui.theme.LuxuryBlack

/**
 * onLoginSuccess reaches the view model through two paths, password login and biometric login, so
 * both paths share the same success handling supplied by the caller.
 */
@Composable
fun LoginScreen(
    viewModel: LoginViewModel,
    onBackClick: () -> Unit,
    onLoginSuccess: (hasPersonality: Boolean) -> Unit,
    onForgotPassword: () -> Unit,
    onSocialSignInComplete: (success: Boolean, hasPersonality: Boolean) -> Unit,
    onAdminOtpRequired: () -> Unit
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state recomposes the
    // whole screen, including the dialogs below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val loc = viewModel.localizationManager
    val context = LocalContext.current
    // The prompt needs a FragmentActivity host; without one the biometric button is not offered.
    val activity = context as? FragmentActivity
    // Keyed on context, so the check reruns only when the context changes. Every result other than
    // BIOMETRIC_SUCCESS, such as no hardware or nothing enrolled, makes this false.
    val biometricAvailable = remember(context) {
        BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) ==
            BiometricManager.BIOMETRIC_SUCCESS
    }

    // The lambda does nothing when activity is null. The fingerprint button is hidden in that case
    // anyway, so it cannot be reached without a host.
    val showBiometricPrompt = {
        if (activity != null) {
            // Only success is overridden. Failed attempts, errors and cancellation fall through to
            // the base class's empty methods, which leaves the user on this screen with no
            // message.
            val callback = object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    viewModel.loginWithBiometric(onLoginSuccess)
                }
            }
            // A negative button text is required here because device-credential fallback is not
            // allowed; build() throws without it.
            val info = BiometricPrompt.PromptInfo.Builder()
                .setTitle(loc.t("biometric_title"))
                .setSubtitle(loc.t("biometric_subtitle"))
                .setNegativeButtonText(loc.t("cancel"))
                .build()
            // The main executor delivers the callback on the UI thread, so loginWithBiometric is
            // called from the same thread as the other view-model calls.
            BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), callback).authenticate(info)
        }
    }

    Box(Modifier.fillMaxSize().background(LuxuryBlack)) {
        AiLiveBackground()

        // The modifier order matters. Insets and imePadding come before verticalScroll, which
        // shrinks the scroll viewport above the keyboard so lower fields can still be scrolled
        // into view. The final padding sits inside the scrolled content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.systemBars)
                .imePadding()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(Modifier.fillMaxWidth()) {
                Box(
                    modifier = Modifier
                        .size(44.dp)
                        .background(Color.White.copy(alpha = 0.1f), CircleShape)
                        .clickable(onClick = onBackClick),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, null, tint = Color.White)
                }
            }

            Text(loc.t("welcome_back"), color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Bold)
            Text(loc.t("sign_in_subtitle"), color = Color.Gray, fontSize = 14.sp)

            // Both fields read the single hasError flag, so an error marks email and password
            // together. Only the email field sets forceLTR.
            LuxuryTextField(
                icon = Icons.Filled.Email,
                placeholder = loc.t("email"),
                isPersian = loc.isPersian,
                value = uiState.email,
                onValueChange = viewModel::onEmailChange,
                isError = uiState.hasError,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                forceLTR = true
            )
            LuxuryTextField(
                icon = Icons.Filled.Lock,
                placeholder = loc.t("password"),
                isPersian = loc.isPersian,
                value = uiState.password,
                onValueChange = viewModel::onPasswordChange,
                isError = uiState.hasError,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                visualTransformation = PasswordVisualTransformation()
            )
            // Modifier.align(Alignment.End) works here only because the Text is in ColumnScope;
            // End follows layout direction, so it flips under right-to-left.
            Text(
                loc.t("forgot_password"),
                modifier = Modifier.align(Alignment.End).clickable(onClick = onForgotPassword),
                color = ElectricBlue,
                fontSize = 13.sp
            )

            // isLoading comes from the view model, so what the button does with repeated taps
            // while a request is running depends on LuxuryButton and login.
            LuxuryButton(
                text = loc.t("sign_in"),
                isLoading = uiState.isLoading,
                onClick = { viewModel.login(biometricAvailable, onLoginSuccess, onAdminOtpRequired) }
            )

            Text(loc.t("or"), color = Color.Gray, fontSize = 13.sp)

            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                // signInWithGoogle receives the composable's context and the combined completion
                // callback; its loading state is tracked separately as isGoogleLoading.
                GoogleSignInButton(isLoading = uiState.isGoogleLoading) {
                    viewModel.signInWithGoogle(context, onSocialSignInComplete)
                }
                // The button needs three things: a usable sensor, credentials the view model
                // reports as stored, and a FragmentActivity to host the prompt.
                if (biometricAvailable && uiState.hasBiometricCredentials && activity != null) {
                    Box(
                        modifier = Modifier
                            .size(60.dp)
                            .background(Color.White.copy(alpha = 0.1f), RoundedCornerShape(15.dp))
                            .clickable { showBiometricPrompt() },
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(Icons.Filled.Fingerprint, loc.t("biometric_title"), tint = Color.White)
                    }
                }
            }
            Spacer(Modifier.size(20.dp))
        }
    }

    // The dialog stays up as long as errorMessage is non-null. Tapping outside and pressing OK
    // both call dismissAlert.
    uiState.errorMessage?.let { message ->
        AlertDialog(
            onDismissRequest = viewModel::dismissAlert,
            confirmButton = { TextButton(onClick = viewModel::dismissAlert) { Text(loc.t("ok")) } },
            title = { Text(loc.t("error")) },
            text = { Text(message) }
        )
    }

    // Offered once after a password log-in on a device with biometrics; either answer continues.
    if (uiState.showBiometricEnableDialog) {
        // Tapping outside and pressing "not now" both call onBiometricEnableDismissed, so
        // dismissing the dialog counts as declining.
        AlertDialog(
            onDismissRequest = viewModel::onBiometricEnableDismissed,
            confirmButton = {
                TextButton(onClick = viewModel::onBiometricEnableConfirmed) { Text(loc.t("biometric_enable")) }
            },
            dismissButton = {
                TextButton(onClick = viewModel::onBiometricEnableDismissed) { Text(loc.t("biometric_not_now")) }
            },
            title = { Text(loc.t("biometric_enable_title")) },
            text = { Text(loc.t("biometric_enable_message")) }
        )
    }
}
