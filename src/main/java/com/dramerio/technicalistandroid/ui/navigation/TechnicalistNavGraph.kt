/*
 * Builds the app's navigation graph as one NavHost that starts at the splash route, shares fade
 * transitions across all destinations, and maps each route to a screen built from the shared
 * AppContainer and, for most routes, the NavHostController. Splash picks the next screen and
 * removes itself from the back stack, and home can also be opened by a deep link.
 * navigateAfterSignIn moves a successful sign-in to home or welcome_ai and empties the back stack.
 */
package com.dramerio.technicalistandroid.ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink

import com.dramerio.technicalistandroid.AppContainer
import com.dramerio.technicalistandroid.ui.screens.splash.SplashScreen

// -- Navigation Host --

@Composable
fun TechnicalistNavGraph(
    navController: NavHostController,
    container: AppContainer,
) {
    // Each transition lambda is remembered so NavHost gets the same instance on every
    // recomposition; forward navigation fades the new screen in over 280 ms and the old one out
    // over 200 ms.
    val enterTransition: AnimatedContentTransitionScope<*>.() -> EnterTransition = remember {
        { fadeIn(animationSpec = tween(280)) }
    }
    val exitTransition: AnimatedContentTransitionScope<*>.() -> ExitTransition = remember {
        { fadeOut(animationSpec = tween(200)) }
    }
    // Back navigation uses the same timings as forward navigation, so popping looks the same as
    // pushing.
    val popEnterTransition: AnimatedContentTransitionScope<*>.() -> EnterTransition = remember {
        { fadeIn(animationSpec = tween(280)) }
    }
    val popExitTransition: AnimatedContentTransitionScope<*>.() -> ExitTransition = remember {
        { fadeOut(animationSpec = tween(200)) }
    }
    // The graph builder is remembered so it is only rebuilt when container or navController changes.
    val graph: NavGraphBuilder.() -> Unit = remember(container, navController) {
        {
            // Each splash callback navigates on and pops splash inclusively, so Back from
            // language, home or force-update never lands on splash again; the callbacks are
            // remembered per navController.
            composable(Destinations.SPLASH) {
                SplashScreen(
                    container.sessionStore,
                    container.localizationManager,
                    container.forceUpdateManager,
                    container.announcementManager,
                    onNavigateToLanguage = remember(navController) {{ navController.navigate(Destinations.LANGUAGE) { popUpTo(Destinations.SPLASH) { inclusive = true } } }},
                    onNavigateToHome = remember(navController) {{ navController.navigate(Destinations.HOME) { popUpTo(Destinations.SPLASH) { inclusive = true } } }},
                    onForceUpdateRequired = remember(navController) {{ navController.navigate(Destinations.FORCE_UPDATE) { popUpTo(Destinations.SPLASH) { inclusive = true } } }},
                )
            }
            // Each route helper yields a lambda that is called with the AnimatedContentScope
            // (this) and the NavBackStackEntry (it); force-update gets only the container, not the
            // controller.
            composable(Destinations.FORCE_UPDATE) { ForceUpdateRoute(container)(this, it) }
            composable(Destinations.LANGUAGE) { LanguageComposable(container, navController).invoke(this, it) }
            composable(Destinations.WELCOME) { WelcomeRoute(container, navController)(this, it) }
            composable(Destinations.SIGNUP) { SignUpRoute(container, navController)(this, it) }
            composable(Destinations.LOGIN) { LoginRoute(container, navController)(this, it) }
            composable(Destinations.OTP) { OtpRouteContent(container, navController).invoke(this, it) }
            composable(Destinations.WELCOME_AI) { WelcomeAiRouteContent(container, navController).invoke(this, it) }
            composable(Destinations.FORGOT_EMAIL) { ResetPasswordRouteContent(container, navController).invoke(this, it) }
            // Here the helper's content is passed directly as the composable content, not wrapped
            // in another lambda.
            composable(Destinations.QUESTIONNAIRE, content = QuestionnaireDestination(container, navController).content)
            composable(Destinations.ANALYZING, content = AnalyzingDestination(container, navController).content)
            composable(
                route = Destinations.HOME,
                deepLinks = listOf(navDeepLink { uriPattern = "technicalist://home" }),
                content = HomeDestination(container, navController).content,
            )
            composable(Destinations.NEWS, content = NewsDestination(container, navController).content)
            composable(Destinations.TOP_50_COINS) { Top50CoinsRoute(container, navController)(this, it) }
            composable(Destinations.COIN_SEARCH) { CoinSearchRoute(container, navController)(this, it) }
            // All three string arguments have no default and are not nullable, so navigating here
            // must supply coinId, symbol and name.
            composable(
                route = Destinations.COIN_DETAIL,
                arguments = listOf(
                    navArgument("coinId") { type = NavType.StringType },
                    navArgument("symbol") { type = NavType.StringType },
                    navArgument("name") { type = NavType.StringType },
                ),
            ) { CoinDetailRoute(container, navController)(this, it) }
            composable(Destinations.PRICE_ALERTS, content = priceAlertsContent(container, navController))
            composable(Destinations.ADD_PRICE_ALERT, content = addPriceAlertContent(container, navController))
            composable(Destinations.MY_NOTES) { NoteListComposable(container, navController).invoke(this, it) }
            // The editor route declares a single required noteId string argument.
            composable(
                route = Destinations.NOTE_EDITOR,
                arguments = listOf(
                    navArgument("noteId") { type = NavType.StringType },
                ),
            ) { NoteEditorComposable(container, navController).invoke(this, it) }
            composable(Destinations.ADMIN_PANEL) { AdminPanelComposable(container, navController).invoke(this, it) }
        }
    }

    // Splash is the start destination, and the remembered graph lambda is passed as the builder,
    // so the graph is rebuilt only when container or navController changes.
    NavHost(
        navController = navController,
        startDestination = Destinations.SPLASH,
        enterTransition = enterTransition,
        exitTransition = exitTransition,
        popEnterTransition = popEnterTransition,
        popExitTransition = popExitTransition,
        builder = graph,
    )
}

// -- Sign-In Navigation Helper --

internal fun navigateAfterSignIn(
    navController: NavHostController,
    success: Boolean,
    hasPersonality: Boolean,
) {
    // A failed sign-in returns without navigating, which leaves the caller on its current screen.
    if (!success) return
    // For example, success = true and hasPersonality = false leads to welcome_ai, while
    // hasPersonality = true goes straight to home.
    val destination = if (hasPersonality) Destinations.HOME else Destinations.WELCOME_AI
    navController.navigate(destination) {
        // Clearing up to and including the graph itself empties the back stack, so
        // Back from home or welcome_ai leaves the app instead of returning to sign-in.
        // launchSingleTop keeps a repeated call from stacking a second copy.
        popUpTo(navController.graph.id) { inclusive = true }
        launchSingleTop = true
    }
}
