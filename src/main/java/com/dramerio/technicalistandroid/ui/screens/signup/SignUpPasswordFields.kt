/*
 * Renders the sign-up screen's password and confirm-password inputs from a SignUpUiState, along
 * with live rule hints and a mismatch warning. The composable keeps no state of its own. Every
 * value, error flag and visibility flag is read from uiState, and every edit or toggle goes up
 * through the callbacks. The caller must therefore feed the updated state back before anything
 * changes on screen. The rule hints are recomputed from uiState.password on every recomposition.
 */
package com.dramerio.technicalistandroid.ui.screens.signup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.LockReset
import androidx.compose.material.icons.filled.RadioButtonUnchecked
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dramerio.technicalistandroid.localization.LocalizationManager
import com.dramerio.technicalistandroid.ui.components.LuxuryTextField
import com.dramerio.technicalistandroid.ui.theme.ErrorRed

/**
 * Each field is masked or shown by its own flag, so the two toggles are independent:
 * onTogglePassword affects only the first field and onToggleConfirmPassword only the second.
 */
@Composable
fun SignUpPasswordFields(
    uiState: SignUpUiState,
    localizationManager: LocalizationManager,
    onPasswordChange: (String) -> Unit,
    onConfirmPasswordChange: (String) -> Unit,
    onTogglePassword: () -> Unit,
    onToggleConfirmPassword: () -> Unit
) {
    // Error highlighting comes from uiState.isErrorPassword, not from the rule checks below. A
    // field can show every rule met yet still be flagged, or show unmet rules without being
    // flagged.
    LuxuryTextField(
        icon = Icons.Filled.Lock,
        placeholder = localizationManager.t("password"),
        isPersian = localizationManager.isPersian,
        value = uiState.password,
        onValueChange = onPasswordChange,
        isError = uiState.isErrorPassword,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
        visualTransformation = if (uiState.showPassword) VisualTransformation.None else PasswordVisualTransformation(),
        trailingIcon = {
            IconButton(onClick = onTogglePassword) {
                // The icon shows the opposite of the current state: when showPassword is true the
                // text is plain and VisibilityOff is drawn.
                Icon(
                    imageVector = if (uiState.showPassword) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                    contentDescription = "Toggle Password",
                    tint = Color.Gray
                )
            }
        }
    )
    
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Length counts UTF-16 chars, so "abc123" has 6 and passes. These checks only color the
        // hints and never block input.
        PasswordRuleItem(localizationManager.t("pw_min6"), uiState.password.length >= 6)
        // Only ASCII uppercase letters count
        PasswordRuleItem(localizationManager.t("pw_upper"), uiState.password.any { it.isUpperCase() && it.code < 128 })
        // isDigit accepts any Unicode decimal digit, Persian or Arabic-Indic digits included,
        // unlike the ASCII-only uppercase rule above.
        PasswordRuleItem(localizationManager.t("pw_digit"), uiState.password.any { it.isDigit() })
    }
    
    LuxuryTextField(
        icon = Icons.Filled.LockReset,
        placeholder = localizationManager.t("confirm_password"),
        isPersian = localizationManager.isPersian,
        value = uiState.confirmPassword,
        onValueChange = onConfirmPasswordChange,
        isError = uiState.isErrorConfirm,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
        visualTransformation = if (uiState.showConfirmPassword) VisualTransformation.None else PasswordVisualTransformation(),
        trailingIcon = {
            IconButton(onClick = onToggleConfirmPassword) {
                Icon(
                    imageVector = if (uiState.showConfirmPassword) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                    contentDescription = "Toggle Confirm Password",
                    tint = Color.Gray
                )
            }
        }
    )
    
    // The warning appears only once the confirmation has text, so an empty confirm field shows
    // nothing. The comparison is exact and case-sensitive: with password "Abc123", confirm "Abc12"
    // shows the warning, while "Abc123" hides it.
    if (uiState.confirmPassword.isNotEmpty() && uiState.password != uiState.confirmPassword) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp), 
            horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically
        ) {
            // contentDescription is null because the text beside the icon carries the meaning.
            Icon(Icons.Filled.Cancel, contentDescription = null, tint = ErrorRed, modifier = Modifier.size(11.dp))
            Text(localizationManager.t("pw_mismatch"), color = ErrorRed, fontSize = 11.sp)
        }
    }
}

/**
 * Draws one hint: a filled check in green when ok, otherwise an empty circle in gray. The icon and
 * the text change tint together.
 */
@Composable
private fun PasswordRuleItem(text: String, ok: Boolean) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp), 
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = if (ok) Icons.Filled.CheckCircle else Icons.Filled.RadioButtonUnchecked, 
            contentDescription = null, 
            tint = if (ok) Color.Green else Color.Gray, 
            modifier = Modifier.size(11.dp)
        )
        Text(text, color = if (ok) Color.Green else Color.Gray, fontSize = 11.sp)
    }
}
