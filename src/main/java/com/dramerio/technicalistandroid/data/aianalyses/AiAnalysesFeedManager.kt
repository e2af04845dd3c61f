package com.dramerio.technicalistandroid.data.aianalyses

import android.content.Context
import com.dramerio.technicalistandroid.data.repository.AuthRepository
import com.dramerio.technicalistandroid.data.session.UserSession
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 *  - [entries]      : the feed's analyses from the server.
 *  - [unreadCount]  : ids not yet seen locally (badge). "Seen" is the user's read state, kept
 *                     on disk.
 *
 * Full-text cache: once the long analysis for a coin+date+language is saved it is reused; this
 * cache never expires. Key: `ai_full_{coin}_{dateKey}_{lang}`.
 */
object AiAnalysesFeedManager {

    private const val FEED_CACHE_KEY = "ai_analyses_feed_cache_v2"

    private val _entries = MutableStateFlow<List<AiAnalysisEntry>>(emptyList())
    val entries: StateFlow<List<AiAnalysisEntry>> = _entries.asStateFlow()

    private val _unreadCount = MutableStateFlow(0)
    val unreadCount: StateFlow<Int> = _unreadCount.asStateFlow()

    private val json = Json { ignoreUnknownKeys = true }

    private fun prefs(context: Context) =
        context.getSharedPreferences("technicalist_ai_analyses", Context.MODE_PRIVATE)

    private fun seenKey(): String {
        val email = UserSession.email.ifEmpty { "guest" }
        return "ai_analyses_seen_$email"
    }

    /** Loads the cached feed into memory, without the network. */
    fun load(context: Context) {
        _entries.value = loadCachedFeed(context)
        recomputeUnreadCount(context)
    }

    /**
     * Refreshes the feed from the server; an empty feed does not replace the current one.
     */
    suspend fun refresh(context: Context, authRepository: AuthRepository) {
        val remote = authRepository.getAiAnalysesFeed()
        if (remote.isEmpty()) return
        val mapped = remote.map { AiAnalysisEntry(it.coinKey, it.dateKey, it.generatedAtMs) }
        _entries.value = mapped
        saveCachedFeed(context, mapped)
        recomputeUnreadCount(context)
    }

    fun isSeen(context: Context, entryId: String): Boolean = seenSet(context).contains(entryId)

    fun markSeen(context: Context, entryId: String) {
        val current = seenSet(context).toMutableSet()
        if (!current.add(entryId)) return
        prefs(context).edit().putStringSet(seenKey(), current).apply()
        recomputeUnreadCount(context)
    }

    private fun seenSet(context: Context): Set<String> =
        prefs(context).getStringSet(seenKey(), emptySet()) ?: emptySet()

    private fun recomputeUnreadCount(context: Context) {
        val seen = seenSet(context)
        _unreadCount.value = _entries.value.count { it.id !in seen }
    }

    private fun saveCachedFeed(context: Context, items: List<AiAnalysisEntry>) {
        runCatching {
            prefs(context).edit()
                .putString(FEED_CACHE_KEY, json.encodeToString(items))
                .apply()
        }
    }

    private fun loadCachedFeed(context: Context): List<AiAnalysisEntry> {
        val raw = prefs(context).getString(FEED_CACHE_KEY, null) ?: return emptyList()
        return runCatching { json.decodeFromString<List<AiAnalysisEntry>>(raw) }
            .getOrDefault(emptyList())
    }

    /** On account switch: clears the in-memory badge. */
    fun resetForAccountSwitch() {
        _unreadCount.value = 0
    }

    // ── AI outputs cache (permanent) ────────────────────────────────

    private fun fullKey(coinKey: String, dateKey: String, lang: String) =
        "ai_full_${coinKey}_${dateKey}_${lang}"

    fun cachedFull(context: Context, coinKey: String, dateKey: String, lang: String): String? =
        prefs(context).getString(fullKey(coinKey, dateKey, lang), null)

    fun cacheFull(context: Context, coinKey: String, dateKey: String, lang: String, text: String) {
        prefs(context).edit().putString(fullKey(coinKey, dateKey, lang), text).apply()
    }

}
