/*
 * Declares the closed set of one-shot navigation requests that HomeViewModel sends through its
 * channel for the screen to route.
 */
package com.dramerio.technicalistandroid.ui.screens.home

/** One-time navigation requests from [HomeViewModel], routed by [HomeNavEventCollector]. */
sealed interface HomeNavEvent {
    data object Logout : HomeNavEvent
    data object AccountDeleted : HomeNavEvent
    data object OpenNews : HomeNavEvent
    data object OpenTop50Coins : HomeNavEvent
    data object OpenPriceAlerts : HomeNavEvent
    data object OpenMyNotes : HomeNavEvent
}
