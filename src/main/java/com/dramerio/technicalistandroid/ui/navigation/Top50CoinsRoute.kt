/*
 * Shows the top-50 coins list using a view model from the container-backed factory. Back pops the
 * stack, and tapping a coin pushes the coin detail route built from its id, symbol and name.
 */
package com.dramerio.technicalistandroid.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.dramerio.technicalistandroid.AppContainer
import com.dramerio.technicalistandroid.ui.screens.coins.Top50CoinsScreen
import com.dramerio.technicalistandroid.ui.screens.coins.Top50CoinsViewModel

internal class Top50CoinsRoute(
    private val container: AppContainer,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The view model is stored in the current back stack entry, so it survives recomposition
        // and configuration changes while that entry remains.
        val vm: Top50CoinsViewModel = viewModel(factory = Top50CoinsViewModel.provideFactory(container))
        Top50CoinsScreen(
            viewModel = vm,
            localizationManager = container.localizationManager,
            onBack = { navController.popBackStack() },
            onCoinClick = { coin ->
                navController.navigate(Destinations.coinDetailRoute(coin.id, coin.symbol, coin.name))
            },
        )
    }
}
