/*
 * Persists the login flag, email and name in the app DataStore and mirrors email and name into the
 * in-memory UserSession. restoreIntoSession refills that memory from storage, for example after a
 * restart. login and logout each write storage first and then memory. Logging in under a different
 * email first resets the trial state.
 */
package com.dramerio.technicalistandroid.data.session

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.dramerio.technicalistandroid.data.local.appDataStore
import com.dramerio.technicalistandroid.data.trial.TrialManager
import kotlinx.coroutines.flow.first

class SessionStore(private val context: Context) {

    /**
     * A missing flag, as on first launch, reads as logged out.
     */
    suspend fun isLoggedIn(): Boolean =
        context.appDataStore.data.first()[KEY_LOGGED_IN] ?: false

    suspend fun login(email: String, name: String) {
        val prefs = context.appDataStore.data.first()
        val previousEmail = prefs[KEY_EMAIL]
        // Also true when no email is stored yet, so a first login resets the trial as well.
        if (previousEmail != email) {
            TrialManager.resetForAccountSwitch()
        }
        context.appDataStore.edit { p ->
            p[KEY_LOGGED_IN] = true
            p[KEY_EMAIL] = email
            p[KEY_NAME] = name
        }
        UserSession.email = email
        UserSession.name = name
    }

    suspend fun restoreIntoSession() {
        val prefs = context.appDataStore.data.first()
        // Absent keys become empty strings, the same values logout leaves.
        UserSession.email = prefs[KEY_EMAIL] ?: ""
        UserSession.name = prefs[KEY_NAME] ?: ""
    }

    suspend fun logout() {
        context.appDataStore.edit { p ->
            p[KEY_LOGGED_IN] = false
            p.remove(KEY_EMAIL)
            p.remove(KEY_NAME)
        }
        UserSession.email = ""
        UserSession.name = ""
    }
}

internal val KEY_LOGGED_IN: Preferences.Key<Boolean> = booleanPreferencesKey("is_logged_in")

internal val KEY_EMAIL: Preferences.Key<String> = stringPreferencesKey("session_email")

internal val KEY_NAME: Preferences.Key<String> = stringPreferencesKey("session_name")
