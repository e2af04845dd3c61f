/*
 * Runs the app's startup check and routing while drawing a splash backdrop. A single effect runs
 * the update check alongside a fixed delay, evaluates announcements only when no update is
 * required, and then calls exactly one of the three navigation callbacks. The force-update check
 * comes first, then login state decides between the language and home screens.
 */
package com.dramerio.technicalistandroid.ui.screens.splash

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.dramerio.technicalistandroid.data.announcement.AnnouncementManager
import com.dramerio.technicalistandroid.data.forceupdate.ForceUpdateManager
import com.dramerio.technicalistandroid.data.session.SessionStore
import com.dramerio.technicalistandroid.localization.LocalizationManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun SplashScreen(
    sessionStore: SessionStore,
    localizationManager: LocalizationManager,
    forceUpdateManager: ForceUpdateManager,
    announcementManager: AnnouncementManager,
    onNavigateToLanguage: () -> Unit,
    onNavigateToHome: () -> Unit,
    onForceUpdateRequired: () -> Unit
) {
    // Keyed on Unit, so it runs once while this screen stays composed; leaving composition cancels
    // it before any callback fires.
    LaunchedEffect(Unit) {
        var updateRequired = false

        // Runs concurrently with the delay, so the total wait is the longer of the two: a 1 s
        // check still waits 4 s, a 6 s check waits about 6 s.
        val configJob = launch {
            updateRequired = forceUpdateManager.checkForUpdate()
        }

        delay(4000)
        // Joining before reading the flag ensures it holds the check's result rather than its
        // initial false.
        configJob.join()

        if (!updateRequired) {
            announcementManager.evaluate(localizationManager.current.value)
        }

        if (updateRequired) {
            onForceUpdateRequired()
            return@LaunchedEffect
        }

        // Users who are not logged in go to language selection; the session is restored only for
        // logged-in users, before home is shown.
        if (!sessionStore.isLoggedIn()) {
            onNavigateToLanguage()
            return@LaunchedEffect
        }

        sessionStore.restoreIntoSession()
        onNavigateToHome()
    }

    // Forces left-to-right so the backdrop layout does not mirror for right-to-left locales.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.radialGradient(
                        colors = listOf(
                            Color(0f, 0.08f, 0.22f),
                            Color.Black
                        )
                    )
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Drawn first, so the later children sit on top of it.
            SplashNeuralNodes()

            SplashCore(
                modifier = Modifier
                    .align(Alignment.Center)
                    .offset(y = (-40).dp)
            )

            // Fills the screen and stacks its content at the bottom, 70 dp above the edge.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = 70.dp),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                SplashBrandText(localizationManager)
            }
        }
    }
}
