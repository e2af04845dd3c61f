/*
 * Renders the sign-up form and routes every edit back to SignUpViewModel, which owns all form
 * values, validation flags and the alert text. The screen reads one state object from
 * viewModel.uiState and redraws whenever a new one arrives. Field changes, the captcha, submit and
 * Google sign-in all go through view-model methods, and the navigation callbacks are passed along
 * for the view model to call. The only local state is whether the country picker sheet is open.
 * The sheet and the error dialog are drawn after the main layout, so they sit on top of it.
 */
package com.dramerio.technicalistandroid.ui.screens.signup

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dramerio.technicalistandroid.ui.components.AiLiveBackground
import com.dramerio.technicalistandroid.ui.components.LuxuryTextField
import com.dramerio.technicalistandroid.ui.screens.countrypicker.CountryPickerSheet
import com.dramerio.technicalistandroid.ui.theme.ElectricBlue
import com.dramerio.technicalistandroid.ui.theme.ErrorRed
import com.dramerio.technicalistandroid.ui.theme.FieldColor
import com.dramerio.technicalistandroid.ui.theme.LuxuryBlack

/**
 * onOtpRequired and onSocialSignInComplete are never called here; they are handed to
 * viewModel.submit and viewModel.signInWithGoogle, so when they fire depends on those methods.
 * onBack and onNavigateToLogin are bound straight to clicks.
 */
@Composable
fun SignUpScreen(
    viewModel: SignUpViewModel,
    onBack: () -> Unit,
    onOtpRequired: (email: String) -> Unit,
    onSocialSignInComplete: (success: Boolean, hasPersonality: Boolean) -> Unit,
    onNavigateToLogin: () -> Unit
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so state
    // emitted while the screen is in the background shows up once it is visible again.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val localizationManager = viewModel.localizationManager

    // This is kept with remember rather than in the view model, so it lasts across recompositions
    // but is reset to false when the composition is recreated, for example after a rotation.
    var showCountryPicker by remember { mutableStateOf(false) }

    val configuration = LocalConfiguration.current
    val context = LocalContext.current

    // The Unit key makes this run once, when the screen enters composition, not on each
    // recomposition. It passes the country code of the device's first locale, and the view model
    // decides what to do with it.
    LaunchedEffect(Unit) {
        viewModel.autoDetectCountry(configuration.locales[0].country)
    }

    // Forces left-to-right layout for the whole form, so the back button stays on the left and the
    // country selector stays before the phone field even when the Persian locale is active; each
    // text field gets isPersian to handle its own text direction.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Box(modifier = Modifier.fillMaxSize().background(LuxuryBlack)) {
            AiLiveBackground()

            val scrollState = rememberScrollState()

            // Modifier order matters here. The system-bar and IME insets are applied before
            // verticalScroll, so the scroll viewport shrinks above the keyboard and a focused
            // field can still be scrolled into view. The 16dp padding comes after verticalScroll,
            // so it is part of the scrolled content.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .windowInsetsPadding(WindowInsets.systemBars)
                    .imePadding()
                    .verticalScroll(scrollState)
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // clickable comes after size and background, so the tap target is the full
                    // 44dp box behind the circle.
                    Box(
                        modifier = Modifier
                            .size(44.dp)
                            .background(Color.White.copy(alpha = 0.1f), CircleShape)
                            .clickable(onClick = onBack),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, null, tint = Color.White)
                    }
                    // The weighted spacer takes up all free width, which pushes the title to the
                    // right edge, opposite the back button.
                    Spacer(Modifier.weight(1f))
                    Text(localizationManager.t("sign_up"), color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold)
                }

                LuxuryTextField(
                    icon = Icons.Default.Person,
                    placeholder = localizationManager.t("full_name"),
                    isPersian = localizationManager.isPersian,
                    value = uiState.fullName,
                    onValueChange = viewModel::onFullNameChange,
                    isError = uiState.isErrorName
                )

                LuxuryTextField(
                    icon = Icons.Default.Email,
                    placeholder = localizationManager.t("email_address"),
                    isPersian = localizationManager.isPersian,
                    value = uiState.email,
                    onValueChange = viewModel::onEmailChange,
                    isError = uiState.isErrorEmail,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                    forceLTR = true
                )

                // The country box takes only the width of its content, and the phone field's
                // weight(1f) gives it the rest of the row.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Country Selector
                    Box(
                        modifier = Modifier
                            .height(55.dp)
                            .background(FieldColor, RoundedCornerShape(15.dp))
                            .border(1.dp, ElectricBlue.copy(alpha = 0.5f), RoundedCornerShape(15.dp))
                            .clickable { showCountryPicker = true }
                            .padding(horizontal = 12.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The flag and the dial code both come from uiState, so they change
                            // only when the view model updates them, either through auto-detection
                            // or through onCountrySelected.
                            Text(uiState.countryFlag, fontSize = 22.sp)
                            Text(uiState.countryCode, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                            Icon(Icons.Default.KeyboardArrowDown, null, modifier = Modifier.size(16.dp), tint = Color.Gray)
                        }
                    }

                    // isError ORs the general phone error with the leading-zero flag, so a number
                    // such as 0912 turns the field red at once, and the hint row below explains
                    // why.
                    LuxuryTextField(
                        icon = Icons.Default.Phone,
                        placeholder = localizationManager.t("phone_number"),
                        isPersian = localizationManager.isPersian,
                        value = uiState.phoneNumber,
                        onValueChange = viewModel::onPhoneChange,
                        modifier = Modifier.weight(1f),
                        isError = uiState.isErrorPhone || uiState.phoneStartsWithZero,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        forceLTR = true,
                        digitsOnly = true
                    )
                }

                // This row is added only while phoneStartsWithZero is true, so the layout grows by
                // one row and the 20dp column spacing is added above it.
                if (uiState.phoneStartsWithZero) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        Icon(
                            imageVector = Icons.Default.Warning,
                            contentDescription = null,
                            modifier = Modifier.size(11.dp),
                            tint = ErrorRed
                        )
                        Text(
                            text = localizationManager.t("phone_no_zero"),
                            color = ErrorRed,
                            fontSize = 11.sp
                        )
                    }
                }

                // Password text and visibility toggles are only passed through here; the toggles
                // flip flags in the view model, not local state.
                SignUpPasswordFields(
                    uiState = uiState,
                    localizationManager = localizationManager,
                    onPasswordChange = viewModel::onPasswordChange,
                    onConfirmPasswordChange = viewModel::onConfirmPasswordChange,
                    onTogglePassword = viewModel::togglePasswordVisibility,
                    onToggleConfirmPassword = viewModel::toggleConfirmPasswordVisibility
                )

                // The lambdas capture the navigation callback and the current Context, so the view
                // model gets them only at click time and never holds them as fields of this
                // screen.
                SignUpCaptchaAndActions(
                    uiState = uiState,
                    localizationManager = localizationManager,
                    onCaptchaAnswerChange = viewModel::onCaptchaInputChange,
                    onRefreshCaptcha = viewModel::refreshCaptcha,
                    onSubmit = { viewModel.submit(onOtpRequired) },
                    onGoogleClick = { viewModel.signInWithGoogle(context, onSocialSignInComplete) },
                    onLoginClick = onNavigateToLogin
                )
            }
        }
    }

    // Drawn outside the LTR provider, so the sheet uses the app's normal layout direction. Closing
    // it only clears the local flag. The chosen country goes straight to
    // viewModel.onCountrySelected.
    if (showCountryPicker) {
        CountryPickerSheet(
            localizationManager = localizationManager,
            onSelected = viewModel::onCountrySelected,
            onDismiss = { showCountryPicker = false }
        )
    }

    // The dialog stays up as long as alertMessage is non-null. Both tapping outside and the OK
    // button call dismissAlert, which is the only path here that hides it again. The title is
    // always the localized error string, whatever the message says.
    uiState.alertMessage?.let { message ->
        AlertDialog(
            onDismissRequest = viewModel::dismissAlert,
            confirmButton = {
                TextButton(onClick = viewModel::dismissAlert) {
                    Text(localizationManager.t("ok"))
                }
            },
            title = { Text(localizationManager.t("error")) },
            text = { Text(message) }
        )
    }
}
