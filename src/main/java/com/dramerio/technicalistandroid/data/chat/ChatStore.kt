/*
 * Persists each user's chat sessions as one JSON string in the app's preferences DataStore, under
 * a key built from the email. load decodes that list, save overwrites it whole, and clear deletes
 * it. An empty email makes every call do nothing, and load then returns an empty list.
 */
package com.dramerio.technicalistandroid.data.chat

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.dramerio.technicalistandroid.data.local.appDataStore
import kotlinx.coroutines.flow.first
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

private val json = Json { ignoreUnknownKeys = true }

class ChatStore(private val context: Context) {

    suspend fun load(email: String): List<ChatSession> {
        if (email.isEmpty()) return emptyList()
        val prefs = context.appDataStore.data.first()
        val raw = prefs[key(email)] ?: return emptyList()
        // Malformed or incompatible JSON yields an empty list instead of throwing, and the shared
        // Json config skips unknown fields.
        return runCatching {
            json.decodeFromString(ListSerializer(ChatSession.serializer()), raw)
        }.getOrDefault(emptyList())
    }

    suspend fun save(email: String, sessions: List<ChatSession>) {
        if (email.isEmpty()) return
        context.appDataStore.edit { prefs ->
            prefs[key(email)] = json.encodeToString(ListSerializer(ChatSession.serializer()), sessions)
        }
    }

    suspend fun clear(email: String) {
        if (email.isEmpty()) return
        context.appDataStore.edit { prefs -> prefs.remove(key(email)) }
    }

    private fun key(email: String) = stringPreferencesKey("chat_sessions_$email")
}
