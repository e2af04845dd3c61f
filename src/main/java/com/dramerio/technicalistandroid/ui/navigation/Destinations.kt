/*
 * Defines the string route for each screen as a constant. Routes with {name} slots describe the
 * shape of a path that takes arguments, and the matching builder functions fill those slots to
 * produce the concrete path a caller navigates to.
 */
package com.dramerio.technicalistandroid.ui.navigation

import android.net.Uri

/**
 * Named navigation routes, plus builders for the routes that take arguments.
 */
object Destinations {
    // ── Auth / Onboarding ──────────────────────────────────────────────────
    const val FORCE_UPDATE   = "force_update"
    const val SPLASH         = "splash"
    const val LOGIN          = "login"
    const val SIGNUP         = "signup"
    const val FORGOT_EMAIL   = "forgot_email"
    const val OTP            = "otp"
    const val WELCOME        = "welcome"
    const val QUESTIONNAIRE  = "questionnaire"
    const val ANALYZING      = "analyzing"
    const val WELCOME_AI     = "welcome_ai"

    // ── Core ───────────────────────────────────────────────────────────────
    const val HOME           = "home"
    const val LANGUAGE       = "language"

    // ── Feature screens ────────────────────────────────────────────────────
    const val TOP_50_COINS   = "top_50_coins"
    const val NEWS           = "news"

    // ── Admin ──────────────────────────────────────────────────────────────
    const val ADMIN_PANEL    = "admin_panel"

    // ── My Notes ───────────────────────────────────────────────────────────
    const val MY_NOTES       = "my_notes"
    /**
     * The {noteId} slot marks the path segment that noteEditorRoute fills in.
     */
    const val NOTE_EDITOR    = "note_editor/{noteId}"

    /**
     * For example, noteEditorRoute("42") returns "note_editor/42".
     */
    fun noteEditorRoute(noteId: String) = "note_editor/$noteId"

    // ── Coin detail (route with args) ──────────────────────────────────────
    const val COIN_DETAIL    = "coin_detail/{coinId}/{symbol}/{name}"
    /**
     * Each argument is percent-encoded with Uri.encode so that spaces or slashes stay inside their
     * own path segment; for example, a name of "Bitcoin Cash" becomes "Bitcoin%20Cash".
     */
    fun coinDetailRoute(coinId: String, symbol: String, name: String) =
        "coin_detail/${Uri.encode(coinId)}/${Uri.encode(symbol)}/${Uri.encode(name)}"

    // ── Coin Search / Add ──────────────────────────────────────────────────
    const val COIN_SEARCH    = "coin_search"

    // ── Price Alerts ───────────────────────────────────────────────────────
    const val PRICE_ALERTS      = "price_alerts"
    const val ADD_PRICE_ALERT   = "add_price_alert"
}
