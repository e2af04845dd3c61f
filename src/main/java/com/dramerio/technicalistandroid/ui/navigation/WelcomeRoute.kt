/*
 * Composable route for the welcome screen. It takes no ViewModel and passes the container's
 * localization manager on to the screen. Its back, sign-up and login callbacks map to plain pops
 * and pushes on the NavHostController.
 */
package com.dramerio.technicalistandroid.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.dramerio.technicalistandroid.AppContainer
import com.dramerio.technicalistandroid.ui.screens.welcome.WelcomeScreen

internal class WelcomeRoute(
    private val container: AppContainer,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Sign-up and login are pushed on top of welcome, which stays underneath, so popping from
        // either screen returns here.
        WelcomeScreen(
            localizationManager = container.localizationManager,
            onBackClick = { navController.popBackStack() },
            onNavigateToSignUp = { navController.navigate(Destinations.SIGNUP) },
            onNavigateToLogin = { navController.navigate(Destinations.LOGIN) }
        )
    }
}
