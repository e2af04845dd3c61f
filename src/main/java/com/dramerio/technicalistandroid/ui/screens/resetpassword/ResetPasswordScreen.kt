/*
 * Shows a three-step password reset flow (email, code, new password) driven by the `uiState`
 * collected from a `ResetPasswordViewModel`. The current step picks the header icon, the localized
 * title and which step composable is shown. Each step's input and submit callbacks forward to the
 * view model. The back button first asks the view model to step back and calls `onBack` only when
 * `goBack` returns false. Any `alertMessage` in the state appears as an error dialog over the
 * screen.
 */
package com.dramerio.technicalistandroid.ui.screens.resetpassword

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Key
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.LockReset
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dramerio.technicalistandroid.ui.components.AiLiveBackground
import com.dramerio.technicalistandroid.ui.theme.ElectricBlue
import com.dramerio.technicalistandroid.ui.theme.LuxuryBlack

@Composable
fun ResetPasswordScreen(viewModel: ResetPasswordViewModel, onBack: () -> Unit, onDone: () -> Unit) {
    // Every new state emitted by the view model recomposes this screen, and collection pauses
    // while the lifecycle is below STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val loc = viewModel.localizationManager

    val stepIcon: ImageVector = when (uiState.step) {
        ResetPasswordStep.EMAIL -> Icons.Default.Key
        ResetPasswordStep.CODE -> Icons.Default.Lock
        ResetPasswordStep.NEW_PASSWORD -> Icons.Default.LockReset
    }
    val stepTitle: String = when (uiState.step) {
        ResetPasswordStep.EMAIL -> loc.t("reset_password")
        ResetPasswordStep.CODE -> loc.t("verification")
        ResetPasswordStep.NEW_PASSWORD -> loc.t("new_password")
    }

    // These callbacks are remembered with `viewModel` as the key, so the same function references
    // survive recomposition. The step composables then get stable parameters, and a new view model
    // instance yields new references.
    val onEmailChange = remember(viewModel) { viewModel::onEmailChange }
    val onCodeChange = remember(viewModel) { viewModel::onCodeChange }
    val onNewPasswordChange = remember(viewModel) { viewModel::onNewPasswordChange }
    val onConfirmPasswordChange = remember(viewModel) { viewModel::onConfirmPasswordChange }
    val sendCode = remember(viewModel) { viewModel::sendCode }
    val verifyCode = remember(viewModel) { viewModel::verifyCode }
    // `onDone` is also a key, so if the caller passes a different `onDone`, a new lambda is built
    // instead of the old captured one staying in use.
    val onUpdatePassword = remember(viewModel, onDone) { { viewModel.updatePassword(onDone) } }
    // Step back inside the flow first; leave the screen only from the first step
    val onBackClick = remember(viewModel, onBack) {
        { if (!viewModel.goBack()) onBack() }
    }
    val dismissAlert = remember(viewModel) { viewModel::dismissAlert }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LuxuryBlack),
        contentAlignment = Alignment.TopStart
    ) {
        // It is drawn first inside the `Box`, so the `Column` content is painted on top of it.
        AiLiveBackground()

        // `windowInsetsPadding` consumes the system bar insets, so the following `imePadding` adds
        // only the part of the keyboard height that goes beyond them. The 16dp padding then sits
        // inside both.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.systemBars)
                .imePadding()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(25.dp)
        ) {
            // Back Button
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // This is a 44dp circular target with a 10% white fill. Because `clickable` comes
                // after `background`, the whole circle responds to taps.
                Box(
                    modifier = Modifier
                        .size(44.dp)
                        .background(Color.White.copy(alpha = 0.1f), CircleShape)
                        .clickable(onClick = onBackClick),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = null,
                        tint = Color.White
                    )
                }
            }

            // This spacer and the matching one at the end share the leftover height equally. That
            // centers the header, title and step content vertically below the back row, with the
            // 25dp spacing still applied between children.
            Spacer(modifier = Modifier.weight(1f))

            // Header Icon
            Box(contentAlignment = Alignment.Center) {
                // A blurred, translucent 80dp circle sits behind the 60dp icon as a glow. The
                // `Box` stacks children in order, so the icon draws over it.
                Box(
                    modifier = Modifier
                        .size(80.dp)
                        .blur(25.dp)
                        .background(ElectricBlue.copy(alpha = 0.4f), CircleShape)
                )
                Icon(
                    imageVector = stepIcon,
                    contentDescription = null,
                    modifier = Modifier.size(60.dp),
                    tint = ElectricBlue
                )
            }

            Text(
                text = stepTitle,
                color = Color.White,
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold
            )

            // The `when` is exhaustive over the three steps, and only the current step's
            // composable stays in composition. Changing the step removes the previous form.
            when (uiState.step) {
                ResetPasswordStep.EMAIL -> ResetPasswordEmailStep(
                    state = uiState,
                    loc = loc,
                    onEmailChange = onEmailChange,
                    onSubmit = sendCode
                )
                ResetPasswordStep.CODE -> ResetPasswordCodeStep(
                    state = uiState,
                    loc = loc,
                    onCodeChange = onCodeChange,
                    onSubmit = verifyCode
                )
                ResetPasswordStep.NEW_PASSWORD -> ResetPasswordNewPasswordStep(
                    state = uiState,
                    loc = loc,
                    onNewPasswordChange = onNewPasswordChange,
                    onConfirmPasswordChange = onConfirmPasswordChange,
                    onSubmit = onUpdatePassword
                )
            }

            // This is the second equal-weight spacer that balances the first one.
            Spacer(modifier = Modifier.weight(1f))
        }
    }

    // The dialog is emitted outside the `Box` and only while `alertMessage` is non-null. Both
    // tapping outside and pressing OK call `dismissAlert`, so closing the dialog depends on that
    // call changing the state.
    uiState.alertMessage?.let { message ->
        AlertDialog(
            onDismissRequest = dismissAlert,
            confirmButton = {
                TextButton(onClick = dismissAlert) { Text(loc.t("ok")) }
            },
            title = { Text(loc.t("error")) },
            text = { Text(message) }
        )
    }
}
