/*
 * Lays out the captcha field, the submit button, an "or" divider, the Google button and the log-in
 * link, reading every shown value from uiState and sending every action out through the callbacks.
 * Nothing here checks the answer or makes a new pair of operands; both come back only through a
 * changed uiState.
 */
package com.dramerio.technicalistandroid.ui.screens.signup

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Calculate
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dramerio.technicalistandroid.localization.LocalizationManager
import com.dramerio.technicalistandroid.ui.components.GoogleSignInButton
import com.dramerio.technicalistandroid.ui.components.LuxuryButton
import com.dramerio.technicalistandroid.ui.components.LuxuryTextField
import com.dramerio.technicalistandroid.ui.theme.ElectricBlue

/**
 * Lower part of the sign-up form: the "a + b = ?" captcha with a refresh, the submit button, the
 * Google tile and the link to log-in. Stateless like SignUpPasswordFields.
 */
@Composable
fun SignUpCaptchaAndActions(
    uiState: SignUpUiState,
    localizationManager: LocalizationManager,
    onCaptchaAnswerChange: (String) -> Unit,
    onRefreshCaptcha: () -> Unit,
    onSubmit: () -> Unit,
    onGoogleClick: () -> Unit,
    onLoginClick: () -> Unit
) {
    // The placeholder shows the two operands, not their sum. The error look follows
    // uiState.isErrorCaptcha, and no comparison with captchaA + captchaB happens here.
    LuxuryTextField(
        icon = Icons.Filled.Calculate,
        placeholder = "${uiState.captchaA} + ${uiState.captchaB} = ?",
        isPersian = localizationManager.isPersian,
        value = uiState.captchaInput,
        onValueChange = onCaptchaAnswerChange,
        isError = uiState.isErrorCaptcha,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        forceLTR = true,
        digitsOnly = true,
        trailingIcon = {
            IconButton(onClick = onRefreshCaptcha) {
                // Tapping refresh only calls onRefreshCaptcha; new operands appear once the
                // caller's uiState changes.
                Icon(Icons.Filled.Refresh, contentDescription = "Refresh captcha", tint = Color.Gray)
            }
        }
    )

    // While isLoading is true the label switches to the "creating" text, and the same flag goes to
    // the button.
    LuxuryButton(
        text = localizationManager.t(if (uiState.isLoading) "creating" else "sign_up"),
        isLoading = uiState.isLoading,
        onClick = onSubmit
    )

    // The divider row, Google button and log-in link sit in a full-width centred column, 16 dp
    // apart.
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // Both dividers take weight 1f, so they split the row's leftover width equally around
            // the "or" text.
            HorizontalDivider(Modifier.weight(1f), color = Color.Gray.copy(alpha = 0.3f))
            Text(localizationManager.t("or"), color = Color.Gray, fontSize = 13.sp)
            HorizontalDivider(Modifier.weight(1f), color = Color.Gray.copy(alpha = 0.3f))
        }
        // The Google button follows its own isGoogleLoading flag, separate from the submit
        // button's isLoading.
        GoogleSignInButton(isLoading = uiState.isGoogleLoading, onClick = onGoogleClick)
        // The log-in link is plain text made clickable through a modifier, not a button.
        Text(localizationManager.t("already_have_account"), Modifier.clickable(onClick = onLoginClick), color = ElectricBlue, fontSize = 14.sp)
    }
}
