/*
 * Builds the reset-password route: invoke creates a ResetPasswordViewModel through the container's
 * factory and hands it to ResetPasswordScreen. onBack and onDone both pop one entry, so finishing
 * and backing out both return to the screen that pushed this route.
 */
package com.dramerio.technicalistandroid.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.dramerio.technicalistandroid.AppContainer
import com.dramerio.technicalistandroid.ui.screens.resetpassword.ResetPasswordScreen
import com.dramerio.technicalistandroid.ui.screens.resetpassword.ResetPasswordViewModel

class ResetPasswordRouteContent(
    private val container: AppContainer,
    private val navController: NavHostController,
) {
    @Composable
    fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        // viewModel() returns the same instance for the current ViewModelStoreOwner across
        // recompositions, and it uses the factory only on first creation.
        val viewModel: ResetPasswordViewModel =
            viewModel(factory = ResetPasswordViewModel.provideFactory(container))
        val onBack =
            remember(navController) {
                { navController.popBackStack(); Unit }
            }
        // This matches onBack, so finishing the reset removes this route from the stack.
        val onDone =
            remember(navController) {
                { navController.popBackStack(); Unit }
            }
        ResetPasswordScreen(viewModel, onBack, onDone)
    }
}
