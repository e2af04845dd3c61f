/*
 * Renders the three screens of a password reset flow: email entry, code entry and choosing a new
 * password. Each composable is stateless. It reads ResetPasswordUiState and a LocalizationManager,
 * and reports edits and submits only through its callbacks, so the caller owns the state and
 * chooses which step to show. On every step the button reads state.isLoading, both to swap its
 * label key and to show its loading state.
 */
package com.dramerio.technicalistandroid.ui.screens.resetpassword

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.LockReset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dramerio.technicalistandroid.localization.LocalizationManager
import com.dramerio.technicalistandroid.ui.components.LuxuryButton
import com.dramerio.technicalistandroid.ui.components.LuxuryTextField
import com.dramerio.technicalistandroid.ui.components.OtpDigitRow
import com.dramerio.technicalistandroid.ui.theme.ElectricBlue

/**
 * First step: a single email field and a button that asks for the code.
 */
@Composable
internal fun ResetPasswordEmailStep(
    state: ResetPasswordUiState,
    loc: LocalizationManager,
    onEmailChange: (String) -> Unit,
    onSubmit: () -> Unit
) {
    Column(
        modifier            = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text      = loc.t("reset_password_subtitle"),
            color     = Color.Gray,
            fontSize  = 14.sp,
            textAlign = TextAlign.Center
        )
        // The field shows state.email, so typed text appears only after the caller stores it
        // through onEmailChange. isError is fixed at false, so this field never shows an error.
        LuxuryTextField(
            icon          = Icons.Filled.Email,
            placeholder   = loc.t("email"),
            isError       = false,
            value         = state.email,
            onValueChange = onEmailChange,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email
            ),
            isPersian     = loc.isPersian
        )
        // onSubmit is passed as it is. Any guard against repeated taps while isLoading is true is
        // left to LuxuryButton or the caller.
        LuxuryButton(
            text      = loc.t(if (state.isLoading) "creating" else "send_code"),
            isLoading = state.isLoading,
            onClick   = onSubmit
        )
    }
}

/**
 * Second step: shows the email from state and collects the code through OtpDigitRow.
 */
@Composable
internal fun ResetPasswordCodeStep(
    state: ResetPasswordUiState,
    loc: LocalizationManager,
    onCodeChange: (String) -> Unit,
    onSubmit: () -> Unit
) {
    Column(
        modifier            = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text      = loc.t("enter_code_hint"),
            color     = Color.Gray,
            fontSize  = 14.sp,
            textAlign = TextAlign.Center
        )
        // Echoes state.email in the accent color below the hint text.
        Text(
            text       = state.email,
            color      = ElectricBlue,
            fontSize   = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
        // Gets the whole code string and reports each change through onCodeChange. How digits are
        // split or limited is up to OtpDigitRow.
        OtpDigitRow(
            code          = state.code,
            onCodeChange  = onCodeChange
        )
        // The alpha setting only dims the button. For example, "12345" gives 0.5 and "123456"
        // gives 1. onClick stays wired either way, so onSubmit can fire with a code of any length,
        // and the caller must check the length itself.
        LuxuryButton(
            text      = loc.t(if (state.isLoading) "checking" else "verify_proceed"),
            isLoading = state.isLoading,
            onClick   = onSubmit,
            modifier  = Modifier.alpha(if (state.code.length == 6) 1f else 0.5f)
        )
    }
}

/**
 * Third step: two masked password fields and a submit button. Nothing here checks that newPassword
 * and confirmPassword match.
 */
@Composable
internal fun ResetPasswordNewPasswordStep(
    state: ResetPasswordUiState,
    loc: LocalizationManager,
    onNewPasswordChange: (String) -> Unit,
    onConfirmPasswordChange: (String) -> Unit,
    onSubmit: () -> Unit
) {
    Column(
        modifier            = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // PasswordVisualTransformation masks only what is drawn on screen. The value sent to the
        // callback is the real text.
        LuxuryTextField(
            icon                 = Icons.Filled.Lock,
            placeholder          = loc.t("new_password"),
            isError              = false,
            value                = state.newPassword,
            onValueChange        = onNewPasswordChange,
            keyboardOptions      = KeyboardOptions(keyboardType = KeyboardType.Password),
            isPersian            = loc.isPersian,
            visualTransformation = PasswordVisualTransformation()
        )
        LuxuryTextField(
            icon                 = Icons.Filled.LockReset,
            placeholder          = loc.t("confirm_password"),
            isError              = false,
            value                = state.confirmPassword,
            onValueChange        = onConfirmPasswordChange,
            keyboardOptions      = KeyboardOptions(keyboardType = KeyboardType.Password),
            isPersian            = loc.isPersian,
            visualTransformation = PasswordVisualTransformation()
        )
        // Uses the same "creating" loading key as the email step, with "update_login" as the label
        // when idle.
        LuxuryButton(
            text      = loc.t(if (state.isLoading) "creating" else "update_login"),
            isLoading = state.isLoading,
            onClick   = onSubmit
        )
    }
}
