/*
 * Supplies the add-price-alert destination's content. It gets the screen's view model from the
 * container-backed factory, feeds coins picked on the search screen into it through this
 * back-stack entry's saved state, and wires the screen's callbacks to navigation: the first two
 * pop the stack and the third opens coin search.
 */
package com.dramerio.technicalistandroid.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.dramerio.technicalistandroid.AppContainer
import com.dramerio.technicalistandroid.ui.screens.alerts.AddPriceAlertScreen
import com.dramerio.technicalistandroid.ui.screens.alerts.AddPriceAlertViewModel

internal fun addPriceAlertContent(
    container: AppContainer,
    navController: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
    val vm: AddPriceAlertViewModel = viewModel(factory = AddPriceAlertViewModel.provideFactory(container))
    val handle = entry.savedStateHandle
    LaunchedEffect(Unit) {
        // Keyed on Unit, so collection starts once and lasts while the content stays composed. A
        // StateFlow hands its current value to a new collector, so a pick stored while this entry
        // sat in the back stack is applied on return.
        handle.getStateFlow<String?>("picked_coin_id", null).collect(PickedCoinCollector(handle, vm))
    }
    AddPriceAlertScreen(
        vm,
        container.localizationManager,
        { navController.popBackStack() },
        { navController.popBackStack() },
        { navController.navigate(Destinations.COIN_SEARCH) },
    )
}
