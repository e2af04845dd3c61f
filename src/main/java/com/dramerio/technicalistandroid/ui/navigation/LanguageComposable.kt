/*
 * Supplies the language selection destination, passing the container's localization manager to the
 * screen along with a callback that moves on to the welcome destination.
 */
package com.dramerio.technicalistandroid.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.dramerio.technicalistandroid.AppContainer
import com.dramerio.technicalistandroid.ui.screens.language.LanguageScreen

internal class LanguageComposable(
    private val container: AppContainer,
    private val navController: NavHostController
) : @Composable ((AnimatedContentScope, NavBackStackEntry) -> Unit) {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val localizationManager = container.localizationManager
        // Unlike logout, this navigate pops nothing, so the language entry stays on the back stack
        // and Back from welcome returns here.
        val onContinue = remember(navController) {
            { navController.navigate(Destinations.WELCOME) }
        }
        
        LanguageScreen(localizationManager, onContinue)
    }
}
