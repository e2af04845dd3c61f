/*
 * Shows the force-update screen with the update URL and localization manager taken from the
 * container. It holds no navigation controller and starts no navigation itself.
 */
package com.dramerio.technicalistandroid.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.dramerio.technicalistandroid.AppContainer
import com.dramerio.technicalistandroid.ui.screens.forceupdate.ForceUpdateScreen

internal class ForceUpdateRoute(
    private val container: AppContainer,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        ForceUpdateScreen(
            updateUrl = container.forceUpdateManager.updateUrl,
            localizationManager = container.localizationManager,
        )
    }
}
