/*
 * Supplies the admin panel destination as a composable function object that the navigation graph
 * calls with its animation scope and back stack entry, and hands the screen a view model and a
 * logout callback.
 */
package com.dramerio.technicalistandroid.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.dramerio.technicalistandroid.AppContainer
import com.dramerio.technicalistandroid.data.session.AdminSession
import com.dramerio.technicalistandroid.ui.screens.admin.AdminPanelScreen
import com.dramerio.technicalistandroid.ui.screens.admin.AdminViewModel

/**
 * Admin panel destination; logging out clears the session and returns to the welcome screen.
 */
internal class AdminPanelComposable(
    private val container: AppContainer,
    private val navController: NavHostController
) : @Composable ((AnimatedContentScope, NavBackStackEntry) -> Unit) {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // viewModel scopes the instance to this back stack entry, so recompositions reuse the same
        // AdminViewModel instead of calling the factory again.
        val vm: AdminViewModel = viewModel(factory = AdminViewModel.provideFactory(container))
        
        // Keyed on navController so the callback keeps its identity across recompositions and the
        // screen is not handed a new lambda each time.
        val onLogout = remember(navController) {
            {
                AdminSession.clear()
                navController.navigate(Destinations.WELCOME) {
                    // Popping the admin panel inclusively removes it from the back stack, so Back
                    // from the welcome screen cannot return to the panel.
                    popUpTo(Destinations.ADMIN_PANEL) { inclusive = true }
                }
            }
        }

        AdminPanelScreen(vm, onLogout)
    }
}
