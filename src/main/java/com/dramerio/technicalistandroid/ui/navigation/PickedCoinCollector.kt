/*
 * Turns a coin-search result left in saved state into a coin selection on the view model.
 */
package com.dramerio.technicalistandroid.ui.navigation

import androidx.lifecycle.SavedStateHandle
import com.dramerio.technicalistandroid.ui.screens.alerts.AddPriceAlertViewModel
import kotlinx.coroutines.flow.FlowCollector

// Applies a coin picked on the search screen, then clears the result keys.
internal class PickedCoinCollector(private val handle: SavedStateHandle, private val vm: AddPriceAlertViewModel) :
    FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        val id = value
        val symbol = handle.get<String?>("picked_coin_symbol")
        // Both keys must be set, so an id alone is ignored. The null emitted after clearing also
        // falls through here.
        if (id != null && symbol != null) {
            vm.selectCoin(id, symbol)
            handle["picked_coin_id"] = null
            handle["picked_coin_symbol"] = null
        }
    }
}
