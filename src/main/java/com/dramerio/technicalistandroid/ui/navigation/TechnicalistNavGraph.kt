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
    // Enter fades over 280 ms and exit over 200 ms, so the outgoing screen is gone before the
    // incoming one is fully shown. remember keeps the lambdas stable across recompositions.
    val enterTransition: AnimatedContentTransitionScope<*>.() -> EnterTransition = remember {
        { fadeIn(animationSpec = tween(280)) }
    }
    val exitTransition: AnimatedContentTransitionScope<*>.() -> ExitTransition = remember {
        { fadeOut(animationSpec = tween(200)) }
    }
    // Back navigation reuses the forward timings so both directions look the same.
    val popEnterTransition: AnimatedContentTransitionScope<*>.() -> EnterTransition = remember {
        { fadeIn(animationSpec = tween(280)) }
    }
    val popExitTransition: AnimatedContentTransitionScope<*>.() -> ExitTransition = remember {
        { fadeOut(animationSpec = tween(200)) }
    }
    // The graph builder is remembered so it is only rebuilt when container or navController changes.
    val graph: NavGraphBuilder.() -> Unit = remember(container, navController) {
        {
            // Each splash exit pops splash inclusively, so Back never lands on splash again after
            // its decision.
            composable("splash") {
                SplashScreen(
                    container.sessionStore,
                    container.localizationManager,
                    container.forceUpdateManager,
                    container.announcementManager,
                    onNavigateToLanguage = remember(navController) {{ navController.navigate("language") { popUpTo("splash") { inclusive = true } } }},
                    onNavigateToHome = remember(navController) {{ navController.navigate("home") { popUpTo("splash") { inclusive = true } } }},
                    onForceUpdateRequired = remember(navController) {{ navController.navigate("force_update") { popUpTo("splash") { inclusive = true } } }},
                )
            }
            composable("force_update") { ForceUpdateRoute(container)(this, it) }
            composable("language") { LanguageComposable(container, navController).invoke(this, it) }
            composable("welcome") { WelcomeRoute(container, navController)(this, it) }
            composable("signup") { SignUpRoute(container, navController)(this, it) }
            composable("login") { LoginRoute(container, navController)(this, it) }
            composable("otp") { OtpRouteContent(container, navController).invoke(this, it) }
            composable("welcome_ai") { WelcomeAiRouteContent(container, navController).invoke(this, it) }
            composable("forgot_email") { ResetPasswordRouteContent(container, navController).invoke(this, it) }
            composable("questionnaire", content = QuestionnaireDestination(container, navController).content)
            composable("analyzing", content = AnalyzingDestination(container, navController).content)
            // The deep link opens home directly without passing through splash.
            composable(
                route = "home",
                deepLinks = listOf(navDeepLink { uriPattern = "technicalist://home" }),
                content = HomeDestination(container, navController).content,
            )
            composable("news", content = NewsDestination(container, navController).content)
            composable("top_50_coins") { Top50CoinsRoute(container, navController)(this, it) }
            composable("coin_search") { CoinSearchRoute(container, navController)(this, it) }
            // All three values travel as path segments, so each must be non-empty and must not
            // contain an unencoded slash, or the route will not match.
            composable(
                route = "coin_detail/{coinId}/{symbol}/{name}",
                arguments = listOf(
                    navArgument("coinId") { type = NavType.StringType },
                    navArgument("symbol") { type = NavType.StringType },
                    navArgument("name") { type = NavType.StringType },
                ),
            ) { CoinDetailRoute(container, navController)(this, it) }
            composable("price_alerts", content = priceAlertsContent(container, navController))
            composable("add_price_alert", content = addPriceAlertContent(container, navController))
            composable("my_notes") { NoteListComposable(container, navController).invoke(this, it) }
            composable(
                route = "note_editor/{noteId}",
                arguments = listOf(
                    navArgument("noteId") { type = NavType.StringType },
                ),
            ) { NoteEditorComposable(container, navController).invoke(this, it) }
            composable("admin_panel") { AdminPanelComposable(container, navController).invoke(this, it) }
        }
    }

    // startDestination must match a route declared in the graph, here "splash".
    NavHost(
        navController = navController,
        startDestination = "splash",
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
    // A failed sign-in leaves the current screen and back stack untouched.
    if (!success) return
    val destination = if (hasPersonality) "home" else "welcome_ai"
    navController.navigate(destination) {
        // Clearing up to and including the graph itself empties the back stack, so
        // Back from home or welcome_ai leaves the app instead of returning to sign-in.
        // launchSingleTop keeps a repeated call from stacking a second copy.
        popUpTo(navController.graph.id) { inclusive = true }
        launchSingleTop = true
    }
}
