/*
 * Supplies the price-alerts list destination's content. It creates its view model through the
 * container's factory, so the view model belongs to this back-stack entry, and passes the
 * localization manager to the screen.
 */
package com.dramerio.technicalistandroid.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.dramerio.technicalistandroid.AppContainer
import com.dramerio.technicalistandroid.ui.screens.alerts.PriceAlertsScreen
import com.dramerio.technicalistandroid.ui.screens.alerts.PriceAlertsViewModel

/**
 * The first callback leaves by popping the stack. The second pushes the add-alert destination on
 * top of this one.
 */
internal fun priceAlertsContent(
    container: AppContainer,
    navController: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    val vm: PriceAlertsViewModel = viewModel(factory = PriceAlertsViewModel.provideFactory(container))
    PriceAlertsScreen(
        vm,
        container.localizationManager,
        { navController.popBackStack() },
        { navController.navigate(Destinations.ADD_PRICE_ALERT) },
    )
}
