package com.dramerio.technicalistandroid.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Preferences DataStore for general app preferences, stored as "technicalist_prefs".
 */
val Context.appDataStore: DataStore<Preferences> by preferencesDataStore(name = "technicalist_prefs")
