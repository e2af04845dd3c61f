/*
 * Shows a remotely configured announcement only when it is switched on, has a non-empty id that
 * the user has not dismissed, and has text in the chosen language; otherwise the published text is
 * null. The text is exposed through activeText. Call evaluate before dismiss, because dismiss
 * saves the id of the announcement that evaluate last published. That saved id then hides the same
 * announcement on later evaluations.
 */
package com.dramerio.technicalistandroid.data.announcement

import android.content.Context
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.dramerio.technicalistandroid.localization.AppLanguage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AnnouncementManager(context: Context) {

    private val appContext = context.applicationContext
    private val remoteConfig = Firebase.remoteConfig
    private val _activeText = MutableStateFlow<String?>(null)
    val activeText: StateFlow<String?> = _activeText.asStateFlow()
    /**
     * Set only when evaluate publishes text, so dismiss records the id that was actually shown.
     */
    private var currentId = ""

    private fun prefs() = appContext.getSharedPreferences("technicalist_announcement", Context.MODE_PRIVATE)

    fun evaluate(language: AppLanguage) {
        if (!remoteConfig.getBoolean(KEY_ACTIVE)) {
            _activeText.value = null
            return
        }
        val id = remoteConfig.getString(KEY_ID)
        val seenId = prefs().getString(KEY_SEEN_ID, "")
        // For example, a stored "a7" with remote id "a7" clears the text, while a new remote id
        // "a8" shows it again.
        if (id.isEmpty() || id == seenId) {
            _activeText.value = null
            return
        }
        val textKey = when (language) {
            AppLanguage.RUSSIAN -> KEY_TEXT_RU
            AppLanguage.PERSIAN -> KEY_TEXT_FA
            AppLanguage.ENGLISH -> KEY_TEXT_EN
        }
        val text = remoteConfig.getString(textKey)
        // A missing translation hides the announcement; no other language is used in its place.
        if (text.isEmpty()) {
            _activeText.value = null
            return
        }
        currentId = id
        _activeText.value = text
    }

    fun dismiss() {
        prefs().edit().putString(KEY_SEEN_ID, currentId).apply()
        _activeText.value = null
    }

    companion object {
        const val KEY_ID = "announcement_id"
        const val KEY_ACTIVE = "announcement_active"
        const val KEY_TEXT_RU = "announcement_text_ru"
        const val KEY_TEXT_FA = "announcement_text_fa"
        const val KEY_TEXT_EN = "announcement_text_en"
        private const val KEY_SEEN_ID = "announcement_seen_id"
    }
}
