/*
 * Composable route for the login screen. It gets a LoginViewModel from a factory backed by the
 * container and turns each LoginScreen callback into a navigation step on the shared
 * NavHostController. Back pops the stack, or resets to the language screen if nothing could be
 * popped. A successful login resets the stack to home, and social sign-in is passed on to
 * navigateAfterSignIn.
 */
package com.dramerio.technicalistandroid.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.dramerio.technicalistandroid.AppContainer
import com.dramerio.technicalistandroid.ui.screens.login.LoginScreen
import com.dramerio.technicalistandroid.ui.screens.login.LoginViewModel

internal class LoginRoute(
    private val container: AppContainer,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Without an explicit owner, viewModel() scopes the instance to this back stack entry, so
        // it survives recomposition. The factory supplies the container's dependencies.
        val viewModel: LoginViewModel = viewModel(
            factory = LoginViewModel.provideFactory(container)
        )

        LoginScreen(
            viewModel = viewModel,
            onBackClick = {
                val didPop = navController.popBackStack()
                if (!didPop) {
                    navController.navigate(Destinations.LANGUAGE) {
                        // Popping up to the graph id inclusively clears every entry, so language
                        // becomes the only one. launchSingleTop avoids stacking a duplicate.
                        popUpTo(navController.graph.id) { inclusive = true }
                        launchSingleTop = true
                    }
                }
            },
            onLoginSuccess = { _ ->
                // Clear the whole back stack so "home" becomes the new root
                navController.navigate(Destinations.HOME) {
                    popUpTo(navController.graph.id) { inclusive = true }
                }
            },
            onForgotPassword = {
                navController.navigate(Destinations.FORGOT_EMAIL)
            },
            onSocialSignInComplete = { success, hasPersonality ->
                navigateAfterSignIn(navController, success, hasPersonality)
            },
            onAdminOtpRequired = {
                navController.navigate(Destinations.OTP)

            }
        )
    }
}
