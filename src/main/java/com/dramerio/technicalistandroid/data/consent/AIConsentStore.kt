/*
 * Keeps AI consent as a private SharedPreferences flag that defaults to false and that this class
 * can only set to true.
 */
package com.dramerio.technicalistandroid.data.consent

import android.content.Context

class AIConsentStore(context: Context) {
    private val prefs = context.getSharedPreferences("technicalist_consent", Context.MODE_PRIVATE)

    fun hasGivenConsent(): Boolean = prefs.getBoolean("ai_consent_given", false)

    fun setConsentGiven() {
        prefs.edit().putBoolean("ai_consent_given", true).apply()
    }
}
