/*
 * Builds the AI welcome route from the container's localizationManager and a remembered onContinue
 * callback; no ViewModel is created here.
 */
package com.dramerio.technicalistandroid.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.dramerio.technicalistandroid.AppContainer
import com.dramerio.technicalistandroid.ui.screens.welcomeai.WelcomeAiScreen

class WelcomeAiRouteContent(
    private val container: AppContainer,
    private val navController: NavHostController,
) {
    @Composable
    fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        val localizationManager = container.localizationManager
        // navigate already returns Unit, so no trailing Unit is needed. Each call pushes
        // QUESTIONNAIRE on top and leaves this screen on the back stack.
        val onContinue =
            remember(navController) {
                { navController.navigate(Destinations.QUESTIONNAIRE) }
            }
        WelcomeAiScreen(localizationManager, onContinue)
    }
}
