/*
 * Compose screen for entering and checking a six-digit one-time code sent to an email address.
 * OtpScreen renders from the view model's uiState flow and sends every digit edit back through
 * viewModel.onCodeChange, so the view model owns the code. Verification runs either automatically
 * once the code reaches six characters or when the button is tapped, and onVerified is handed to
 * verify in both cases. While showSuccess is true the form is blurred and a success card is drawn
 * over it. OtpScannerIcon is a purely decorative spinning arc around a lock.
 */
package com.dramerio.technicalistandroid.ui.screens.otp

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dramerio.technicalistandroid.ui.components.AiLiveBackground
import com.dramerio.technicalistandroid.ui.components.LuxuryButton
import com.dramerio.technicalistandroid.ui.components.OtpDigitRow
import com.dramerio.technicalistandroid.ui.theme.ElectricBlue
import com.dramerio.technicalistandroid.ui.theme.LuxuryBlack

@Composable
fun OtpScreen(viewModel: OtpViewModel, onBack: () -> Unit, onVerified: () -> Unit) {
    // collectAsStateWithLifecycle stops collecting when the lifecycle drops below STARTED. The
    // LaunchedEffect below is keyed on state.code, so it restarts only when the code string
    // changes, and an unchanged six-character code is not verified again by it.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val loc = viewModel.localizationManager

    // Verify automatically once all six digits are entered
    LaunchedEffect(state.code) { if (state.code.length == 6) viewModel.verify(onVerified) }

    // Box draws its children in order: the animated background first, then the form, then the
    // success overlay last so it covers everything.
    Box(Modifier.fillMaxSize().background(LuxuryBlack), contentAlignment = Alignment.TopStart) {
        AiLiveBackground()
        
        Column(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.systemBars)
                .imePadding()
                .blur(if (state.showSuccess) 10.dp else 0.dp)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(25.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // The 44dp circular back target calls onBack directly and does not touch view
                // model state.
                Box(Modifier.size(44.dp).background(Color.White.copy(0.05f), CircleShape).clickable { onBack() }, Alignment.Center) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, null, tint = Color.White)
                }
            }

            // This spacer and the one below both take weight 1f, so leftover height is split
            // evenly and the icon-to-timer block sits centred between the back row and the button.
            Spacer(Modifier.weight(1f))
            
            OtpScannerIcon()
            
            Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Text(loc.t("verification"), color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Bold)
                Text(loc.t("otp_sent_to"), color = Color.Gray, fontSize = 14.sp, textAlign = TextAlign.Center)
                Text(viewModel.email, color = ElectricBlue, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
                Text(loc.t("otp_check_spam"), color = Color.Gray.copy(0.8f), fontSize = 12.sp, textAlign = TextAlign.Center, modifier = Modifier.padding(horizontal = 30.dp))
            }

            // The row gets the current code, the change callback and the error flag, so what it
            // shows always mirrors state.code.
            OtpDigitRow(state.code, viewModel::onCodeChange, state.showError)
            
            // A positive timeRemaining of 30 shows "30s"; at zero or below the countdown is
            // replaced by a resend link that calls viewModel.resend().
            if (state.timeRemaining > 0) Text("${state.timeRemaining}s", color = Color.Gray)
            else Text(loc.t("resend_code"), color = ElectricBlue, modifier = Modifier.clickable { viewModel.resend() })

            Spacer(Modifier.weight(1f))
            
            // The label switches to the "checking" key while loading. Below six digits the button
            // is only dimmed to half alpha, and its onClick still calls verify.
            LuxuryButton(
                text = loc.t(if (state.isLoading) "checking" else "verify_proceed"),
                isLoading = state.isLoading,
                modifier = Modifier
                    .alpha(if (state.code.length == 6) 1f else 0.5f)
                    .padding(bottom = 20.dp),
                onClick = { viewModel.verify(onVerified) }
            )
        }

        // A 40% black scrim fills the screen behind a centred card whose green border matches the
        // check icon.
        if (state.showSuccess) {
            Box(Modifier.fillMaxSize().background(Color.Black.copy(0.4f)), Alignment.Center) {
                Column(
                    modifier = Modifier
                        .background(Color.White.copy(0.08f), RoundedCornerShape(20.dp))
                        .border(1.dp, Color(0xFF34C759).copy(0.5f), RoundedCornerShape(20.dp))
                        .padding(40.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Icon(Icons.Filled.CheckCircle, null, Modifier.size(80.dp), tint = Color(0xFF34C759))
                    Text(loc.t("verified"), color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}

@Composable
private fun OtpScannerIcon() {
    // The angle runs linearly from 0 to 360 every 4000 ms and restarts, so the arc turns 90
    // degrees per second.
    val rotation = rememberInfiniteTransition(label = "otpScanner").animateFloat(0f, 360f, infiniteRepeatable(tween(4000, easing = LinearEasing), RepeatMode.Restart), label = "rotation")
    Box(contentAlignment = Alignment.Center) {
        // Reading rotation.value inside the graphicsLayer block defers the read to the draw phase,
        // so each frame updates the layer rotation without recomposing this function.
        Canvas(Modifier.size(140.dp).graphicsLayer { rotationZ = rotation.value }) {
            // The arc starts at -90 degrees (the top) and sweeps 252 degrees, 70% of a circle,
            // with useCenter false so it stays an open stroke that fades at both ends.
            drawArc(Brush.sweepGradient(listOf(Color.Transparent, ElectricBlue, Color.Transparent)), -90f, 252f, false, style = Stroke(2.dp.toPx(), cap = StrokeCap.Round))
        }
        // The 70dp circle is blurred by 20dp to form a soft blue glow behind the lock icon.
        Box(Modifier.size(70.dp).blur(20.dp).background(ElectricBlue.copy(0.4f), CircleShape))
        Icon(Icons.Filled.Lock, null, Modifier.size(50.dp), tint = Color.White)
    }
}
