package com.dramerio.technicalistandroid.data.notifications

import androidx.datastore.preferences.core.booleanPreferencesKey

/**
 * Renaming this string orphans the stored setting, which then falls back to enabled.
 */
internal val KEY_ENABLED = booleanPreferencesKey("notifications_enabled")
