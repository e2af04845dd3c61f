package com.dramerio.technicalistandroid.data.biometric

import android.content.Context

/**
 * Keeps the last login's email and password so a biometric prompt can sign in again.
 */
class BiometricStore(context: Context) {
    private val prefs = context.getSharedPreferences("technicalist_biometric", Context.MODE_PRIVATE)

    fun hasCredentials(): Boolean = email() != null && password() != null

    fun save(email: String, password: String) {
        prefs.edit().putString(KEY_EMAIL, email).putString(KEY_PASSWORD, password).apply()
    }

    fun email(): String? = prefs.getString(KEY_EMAIL, null)

    fun password(): String? = prefs.getString(KEY_PASSWORD, null)

    fun clear() {
        prefs.edit().clear().apply()
    }

    private companion object {
        const val KEY_EMAIL = "biometric_email"
        const val KEY_PASSWORD = "biometric_password"
    }
}
