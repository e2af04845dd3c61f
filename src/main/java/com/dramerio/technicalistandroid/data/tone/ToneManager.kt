package com.dramerio.technicalistandroid.data.tone

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.dramerio.technicalistandroid.data.local.appDataStore
import com.dramerio.technicalistandroid.data.repository.AuthRepository
import com.dramerio.technicalistandroid.data.session.UserSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

private val TONE_KEY = stringPreferencesKey("ai_tone")
private val SEEN_TONE_PROMPT_KEY = booleanPreferencesKey("seen_tone_prompt")

/**
 * Holds the selected AI tone and whether the tone prompt has been seen.
 */
class ToneManager(
    private val context: Context,
    private val authRepository: AuthRepository
) {
    // SupervisorJob keeps one failed write or sync from cancelling later launches.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private val _current = MutableStateFlow(AITone.LOGICAL)

    val current: StateFlow<AITone> = _current.asStateFlow()

    /**
     * false by default.
     */
    private val _hasSeenTonePrompt = MutableStateFlow(false)
    val hasSeenTonePrompt: StateFlow<Boolean> = _hasSeenTonePrompt.asStateFlow()

    init {
        // Load persisted tone and prompt flag from DataStore on startup (blocking)
        runBlocking {
            val prefs = context.appDataStore.data.first()
            // With no stored tone the default LOGICAL stays.
            prefs[TONE_KEY]?.let { _current.value = AITone.fromRawValue(it) }
            _hasSeenTonePrompt.value = prefs[SEEN_TONE_PROMPT_KEY] ?: false
        }
    }

    /** Persists the tone and syncs it to the API when a user email is set. */
    fun setTone(tone: AITone) {
        // The flow updates at once; the disk write and API call follow asynchronously, so a failed
        // sync does not revert the in-memory tone.
        _current.value = tone
        scope.launch {
            context.appDataStore.edit { it[TONE_KEY] = tone.rawValue }
            // Sync to API if logged in
            val email = UserSession.email
            // An empty email means no user, so the tone stays local only.
            if (email.isNotEmpty()) {
                authRepository.saveTone(email, tone.rawValue)
            }
        }
    }

    /**
     * Sets hasSeenTonePrompt = true and persists it.
     */
    fun dismissTonePrompt() {
        // Set before persisting so the prompt hides immediately.
        _hasSeenTonePrompt.value = true
        scope.launch {
            context.appDataStore.edit { it[SEEN_TONE_PROMPT_KEY] = true }
        }
    }
}
