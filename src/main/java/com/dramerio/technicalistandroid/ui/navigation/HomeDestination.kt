/*
 * Builds the content for the home destination. It gets a HomeViewModel from the container-backed
 * factory and gives HomeScreen one callback per navigation target. Start and language both go to
 * the language destination and clear the whole back stack. News, top coins, price alerts and notes
 * are pushed on top of home, so back returns here.
 */
package com.dramerio.technicalistandroid.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.dramerio.technicalistandroid.AppContainer
import com.dramerio.technicalistandroid.ui.screens.home.HomeScreen
import com.dramerio.technicalistandroid.ui.screens.home.HomeViewModel

/** Content of the home destination with its navigation callbacks. */
internal class HomeDestination(
    private val container: AppContainer,
    private val navController: NavHostController
) {

    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        val viewModel: HomeViewModel = viewModel(factory = HomeViewModel.provideFactory(container))
        val onStart: () -> Unit = {
            navController.navigate(Destinations.LANGUAGE) {
                // Popping up to and including the graph removes home as well, so back from the
                // language screen exits the app instead of coming back here.
                popUpTo(navController.graph.id) { inclusive = true }
                launchSingleTop = true
            }
        }
        val onLanguage: () -> Unit = {
            navController.navigate(Destinations.LANGUAGE) {
                popUpTo(navController.graph.id) { inclusive = true }
                launchSingleTop = true
            }
        }
        HomeScreen(
            viewModel,
            onStart,
            onLanguage,
            { navController.navigate(Destinations.NEWS) },
            { navController.navigate(Destinations.TOP_50_COINS) },
            { navController.navigate(Destinations.PRICE_ALERTS) },
            { navController.navigate(Destinations.MY_NOTES) }
        )
    }
}
