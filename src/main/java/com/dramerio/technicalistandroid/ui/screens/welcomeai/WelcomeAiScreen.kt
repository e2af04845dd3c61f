/*
 * Shows a full-screen welcome over an animated background, then moves on without user input. One
 * LaunchedEffect flips textVisible after 600 ms, which drives two 1000 ms animations: a fade for
 * both greeting lines and a slide-up for the title. It calls onContinue 4400 ms later. The
 * personal greeting line appears only when UserSession holds a non-empty name.
 */
package com.dramerio.technicalistandroid.ui.screens.welcomeai

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dramerio.technicalistandroid.data.session.UserSession
import com.dramerio.technicalistandroid.localization.LocalizationManager
import com.dramerio.technicalistandroid.ui.components.AiLiveBackground
import com.dramerio.technicalistandroid.ui.theme.ElectricBlue
import com.dramerio.technicalistandroid.ui.theme.LuxuryBlack

import kotlinx.coroutines.delay

@Composable
fun WelcomeAiScreen(
    localizationManager: LocalizationManager,
    onContinue: () -> Unit
) {
    // Single flag driving both animations; remember keeps it across recompositions, so the reveal
    // is not undone when the screen redraws.
    var textVisible by remember { mutableStateOf(false) }

    // Reveal the text shortly after entering, then move on automatically
    LaunchedEffect(Unit) {
        // Keyed on Unit, so it runs once per entry into composition. If the screen leaves
        // composition first, the coroutine is cancelled and onContinue is never called. Timeline:
        // the reveal starts at 600 ms and is fully shown at 1600 ms. onContinue fires at 5000 ms,
        // leaving about 3.4 s of fully visible text.
        delay(600)
        textVisible = true
        delay(4400)
        onContinue()
    }

    // Shared by both Text lines, so the name and title fade in together from 0 to 1.
    val textAlpha by animateFloatAsState(
        if (textVisible) 1f else 0f,
        animationSpec = tween(1000),
        label = "textAlpha"
    )

    // Starts 30 dp below and eases to 0; only the title applies it, so the name line fades in
    // place.
    val textOffset by animateFloatAsState(
        if (textVisible) 0f else 30f,
        animationSpec = tween(1000),
        label = "textOffset"
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LuxuryBlack),
        contentAlignment = Alignment.TopStart,
    ) {
        // Declared before the Column, so the Box draws it underneath the text.
        AiLiveBackground()

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 30.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            WelcomeAiCore()

            Spacer(modifier = Modifier.height(40.dp))

            Column(
                verticalArrangement = Arrangement.spacedBy(14.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // With an empty name the line is skipped entirely, and the title stands alone
                // without the 14 dp gap above it.
                if (UserSession.name.isNotEmpty()) {
                    Text(
                        // "%@" in the localized string is the user's name placeholder
                        text = localizationManager.t("welcome_ai_name")
                            .replace("%@", UserSession.name),
                        modifier = Modifier.alpha(textAlpha),
                        color = ElectricBlue,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
                // Uses Center alignment and a 36 sp line height so a wrapped 28 sp title stays
                // centred and evenly spaced.
                Text(
                    text = localizationManager.t("welcome_ai_title"),
                    modifier = Modifier
                        .alpha(textAlpha)
                        .offset(y = textOffset.dp),
                    color = Color.White,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 36.sp
                )
            }
        }
    }
}
