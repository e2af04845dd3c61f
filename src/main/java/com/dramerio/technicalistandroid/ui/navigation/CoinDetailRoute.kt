/*
 * Shows coin details: reads the coin id, symbol and name from the back stack entry's arguments and
 * decodes them. It passes them to the detail screen, along with the container's repository and
 * localization manager. Back pops the stack.
 */
package com.dramerio.technicalistandroid.ui.navigation

import android.net.Uri

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.dramerio.technicalistandroid.AppContainer
import com.dramerio.technicalistandroid.ui.screens.coins.CoinDetailScreen

internal class CoinDetailRoute(
    private val container: AppContainer,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // A missing argument bundle or key falls back to an empty string, so the screen always
        // gets non-null values. Uri.decode undoes percent-encoding, so "usd%20coin" becomes "usd
        // coin".
        val coinId = Uri.decode(entry.arguments?.getString("coinId") ?: "")
        val symbol = Uri.decode(entry.arguments?.getString("symbol") ?: "")
        val name = Uri.decode(entry.arguments?.getString("name") ?: "")
        CoinDetailScreen(
            coinId = coinId,
            symbol = symbol,
            name = name,
            repository = container.cryptoRepository,
            localizationManager = container.localizationManager,
            onBack = { navController.popBackStack() },
        )
    }
}
