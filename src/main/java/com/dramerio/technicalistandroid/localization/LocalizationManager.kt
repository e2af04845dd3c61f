/*
 * Keeps the current AppLanguage in a StateFlow, translates keys through AppStrings.table and saves
 * the choice in DataStore. The language is ENGLISH until loadSavedLanguage reads a stored code.
 * setLanguage updates state at once and writes to storage in the background.
 */
package com.dramerio.technicalistandroid.localization

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.dramerio.technicalistandroid.data.local.appDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

// ─── Localization Manager ───
private val LANGUAGE_KEY = stringPreferencesKey("app_language")

class LocalizationManager(private val context: Context) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private val _current = MutableStateFlow(AppLanguage.ENGLISH)
    val current: StateFlow<AppLanguage> = _current.asStateFlow()

    val isPersian: Boolean get() = _current.value == AppLanguage.PERSIAN

    suspend fun loadSavedLanguage() {
        val saved: String? = context.appDataStore.data.first()[LANGUAGE_KEY]
        // If nothing is stored, the current value stays as it is. A stored code that no language
        // matches becomes ENGLISH.
        if (saved != null) _current.value = AppLanguage.fromCode(saved)
    }

    fun t(key: String): String {
        val entry = AppStrings.table[key]
        // Lookup falls back from the current language to English and then to the key itself. For
        // example, a missing "trial_days_left" returns "trial_days_left".
        return entry?.get(_current.value) ?: entry?.get(AppLanguage.ENGLISH) ?: key
    }

    fun setLanguage(lang: AppLanguage) {
        // State changes before the write starts, so observers switch language without waiting for
        // storage.
        _current.value = lang
        scope.launch {
            context.appDataStore.edit { prefs -> prefs[LANGUAGE_KEY] = lang.code }
        }
    }
}
