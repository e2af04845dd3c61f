/*
 * Collecting a HomeNavEvent flow with this object makes each event call exactly one of the six
 * host lambdas, matched by case, on the collecting coroutine. The collector holds no state beyond
 * those lambdas.
 */
package com.dramerio.technicalistandroid.ui.screens.home

import kotlinx.coroutines.flow.FlowCollector

/**
 * Named [FlowCollector] that routes each [HomeNavEvent] to the corresponding
 * navigation callback supplied by the hosting composable.
 */
internal class HomeNavEventCollector(
    private val onLogout: () -> Unit,
    private val onAccountDeleted: () -> Unit,
    private val onOpenNews: () -> Unit,
    private val onOpenTop50Coins: () -> Unit,
    private val onOpenPriceAlerts: () -> Unit,
    private val onOpenMyNotes: () -> Unit,
) : FlowCollector<HomeNavEvent> {
    override suspend fun emit(value: HomeNavEvent) {
        // No else branch exists, so any new HomeNavEvent case needs its own branch here to trigger
        // navigation.
        when (value) {
            HomeNavEvent.Logout -> onLogout()
            HomeNavEvent.AccountDeleted -> onAccountDeleted()
            HomeNavEvent.OpenNews -> onOpenNews()
            HomeNavEvent.OpenTop50Coins -> onOpenTop50Coins()
            HomeNavEvent.OpenPriceAlerts -> onOpenPriceAlerts()
            HomeNavEvent.OpenMyNotes -> onOpenMyNotes()
        }
    }
}
