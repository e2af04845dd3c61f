/*
 * Builds the OTP step of the navigation graph: invoke gets an OtpViewModel from the container's
 * factory and passes it to OtpScreen with two callbacks. onNext reads AdminSession.isAdmin when it
 * is called, not when it is remembered, so it branches on the session's current value.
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
import com.dramerio.technicalistandroid.ui.screens.otp.OtpScreen
import com.dramerio.technicalistandroid.ui.screens.otp.OtpViewModel

class OtpRouteContent(
    private val container: AppContainer,
    private val navController: NavHostController,
) {
    @Composable
    fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        val viewModel: OtpViewModel = viewModel(factory = OtpViewModel.provideFactory(container))
        // Keyed on navController, so recompositions reuse the same lambda. The trailing Unit makes
        // its type () -> Unit instead of popBackStack's Boolean.
        val onBack =
            remember(navController) {
                { navController.popBackStack(); Unit }
            }
        val onNext =
            remember(navController) {
                {
                    // Admins go to the admin panel, keeping "language" on the back stack;
                    // everyone else continues to the AI welcome screen.
                    if (AdminSession.isAdmin) {
                        // With inclusive = false, every entry above LANGUAGE is popped, including
                        // this OTP screen, before the admin panel is pushed.
                        navController.navigate(Destinations.ADMIN_PANEL) { popUpTo(Destinations.LANGUAGE) { inclusive = false } }
                    } else {
                        // A plain push, so going back from the welcome screen returns here.
                        navController.navigate(Destinations.WELCOME_AI)
                    }
                }
            }
        OtpScreen(viewModel, onBack, onNext)
    }
}
