/*
 * Stores one on/off notifications preference in the shared app DataStore; the Flow reads true
 * until a value has been written, and setEnabled writes it.
 */
package com.dramerio.technicalistandroid.data.notifications

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.dramerio.technicalistandroid.data.local.appDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class NotificationStore(private val context: Context) {

    val isEnabled: Flow<Boolean> = context.appDataStore.data.map { prefs ->
        prefs[KEY_ENABLED] ?: true
    }

    suspend fun setEnabled(enabled: Boolean) {
        context.appDataStore.edit { prefs ->
            prefs[KEY_ENABLED] = enabled
        }
    }
}

/**
 * Internal so other code in the module can read or write the same preference entry.
 */
internal val KEY_ENABLED = booleanPreferencesKey("notifications_enabled")
