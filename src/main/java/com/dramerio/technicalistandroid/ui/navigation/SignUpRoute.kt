/*
 * Composable route for sign-up. It gets a SignUpViewModel from a factory backed by the container
 * and maps SignUpScreen callbacks to navigation on the shared NavHostController. The OTP and
 * social sign-in callbacks follow the same paths as in the login route.
 */
package com.dramerio.technicalistandroid.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dramerio.technicalistandroid.AppContainer
import com.dramerio.technicalistandroid.ui.screens.signup.SignUpScreen
import com.dramerio.technicalistandroid.ui.screens.signup.SignUpViewModel

internal class SignUpRoute(
    private val container: AppContainer,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // The instance is scoped to this back stack entry, so recomposition reuses it rather than
        // building a new one.
        val viewModel: SignUpViewModel = viewModel(
            factory = SignUpViewModel.provideFactory(container)
        )

        SignUpScreen(
            viewModel = viewModel,
            onBack = { navController.popBackStack() },
            onOtpRequired = {
                navController.navigate(Destinations.OTP)
            },
            onSocialSignInComplete = { success, hasPersonality ->
                navigateAfterSignIn(navController, success, hasPersonality)
            },
            onNavigateToLogin = {
                navController.navigate(Destinations.LOGIN) {
                    // A non-inclusive popUpTo removes the entries above welcome, such as sign-up,
                    // so going back from login lands on welcome.
                    popUpTo(Destinations.WELCOME)
                }
            }
        )
    }
}
