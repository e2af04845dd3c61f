package com.dramerio.technicalistandroid.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.dramerio.technicalistandroid.AppContainer
import com.dramerio.technicalistandroid.ui.screens.analyzing.AnalyzingScreen

/** Content of the analyzing destination; when done, replaces the back stack with home. */
internal class AnalyzingDestination(
    private val container: AppContainer,
    private val navController: NavHostController
) {

    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        AnalyzingScreen(
            container.localizationManager,
            container.sessionStore,
            {
                navController.navigate(Destinations.HOME) {
                    // Popping up to and including the graph itself leaves home as the only
                    // entry, so back exits instead of returning to analyzing.
                    popUpTo(navController.graph.id) { inclusive = true }
                    // Avoids a second home entry when home is already on top.
                    launchSingleTop = true
                }
            }
        )
    }
}
