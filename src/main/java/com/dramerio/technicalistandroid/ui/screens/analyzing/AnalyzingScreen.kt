package com.dramerio.technicalistandroid.ui.screens.analyzing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dramerio.technicalistandroid.data.session.SessionStore
import com.dramerio.technicalistandroid.data.session.UserSession
import com.dramerio.technicalistandroid.localization.LocalizationManager
import com.dramerio.technicalistandroid.ui.components.AiLiveBackground
import com.dramerio.technicalistandroid.ui.theme.ElectricBlue
import com.dramerio.technicalistandroid.ui.theme.LuxuryBlack

import kotlinx.coroutines.delay

/**
 * Shows the four analyzing steps, then the checkmark; the signed-up account is saved as the
 * session before moving on, so the next launch goes straight home.
 */
@Composable
fun AnalyzingScreen(
    localizationManager: LocalizationManager,
    sessionStore: SessionStore,
    onFinished: () -> Unit
) {
    // 0..3 are the analyzing steps, 4 is done.
    var step by remember { mutableIntStateOf(0) }

    LaunchedEffect(Unit) {
        while (step < 4) {
            delay(1200)
            step++
        }
        sessionStore.login(UserSession.email, UserSession.name)
        delay(1500)
        onFinished()
    }

    Box(Modifier.fillMaxSize().background(LuxuryBlack), contentAlignment = Alignment.Center) {
        AiLiveBackground()
        Column(
            modifier = Modifier.padding(30.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AnalyzingCore(showCheckmark = step >= 4)
            if (step >= 4) {
                Text(localizationManager.t("profile_ready"), color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold)
                Text(localizationManager.t("all_done"), color = ElectricBlue, fontSize = 16.sp)
            } else {
                Text(
                    localizationManager.t("analyzing_step${step + 1}"),
                    color = Color.White,
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
