@file:JvmName("SessionStoreKt")

package com.dramerio.technicalistandroid.data.session

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * These key names are what is stored on disk; renaming one orphans saved values.
 */
internal val KEY_LOGGED_IN: Preferences.Key<Boolean> = booleanPreferencesKey("is_logged_in")

internal val KEY_EMAIL: Preferences.Key<String> = stringPreferencesKey("session_email")

internal val KEY_NAME: Preferences.Key<String> = stringPreferencesKey("session_name")
