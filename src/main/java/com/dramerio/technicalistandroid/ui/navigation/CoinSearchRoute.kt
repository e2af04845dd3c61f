/*
 * Shows coin search and decides where a tapped coin goes. The view model comes from a factory
 * built on the container. A click either returns the coin to an add-price-alert screen beneath
 * this one or opens coin detail.
 */
package com.dramerio.technicalistandroid.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.dramerio.technicalistandroid.AppContainer
import com.dramerio.technicalistandroid.ui.screens.coins.CoinSearchScreen
import com.dramerio.technicalistandroid.ui.screens.coins.CoinSearchViewModel

internal class CoinSearchRoute(
    private val container: AppContainer,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // viewModel() keeps the instance in this back stack entry, so the factory only runs when
        // the entry has no view model yet.
        val vm: CoinSearchViewModel = viewModel(factory = CoinSearchViewModel.provideFactory(container))
        CoinSearchScreen(
            viewModel = vm,
            localizationManager = container.localizationManager,
            onBack = { navController.popBackStack() },
            onCoinClick = { coin ->
                // When opened as a picker from the price alert screen, hand the coin back instead of opening details
                val prev = navController.previousBackStackEntry
                if (prev != null && prev.destination.route == Destinations.ADD_PRICE_ALERT) {
                    // The id and symbol go on the previous entry's SavedStateHandle, so that
                    // screen can read them after the pop. Both are written before popBackStack.
                    prev.savedStateHandle["picked_coin_id"] = coin.id
                    prev.savedStateHandle["picked_coin_symbol"] = coin.symbol
                    navController.popBackStack()
                } else {
                    navController.navigate(Destinations.coinDetailRoute(coin.id, coin.symbol, coin.name))
                }
            },
        )
    }
}
