package com.dramerio.technicalistandroid.data.notifications

import android.content.Context
import android.content.SharedPreferences

/**
 * Stores the last-seen news timestamp per account email in local SharedPreferences.
 */
class NewsSeenStore(context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences("technicalist_news_seen", Context.MODE_PRIVATE)

    /**
     * An empty email maps to a shared "guest" key.
     */
    private fun key(email: String) =
        "news_last_seen_${email.ifEmpty { "guest" }}"

    /**
     * The Double is kept as its long bits because SharedPreferences has no double type; a
     * missing key gives 0L, which decodes to 0.0.
     */
    fun lastSeen(email: String): Double = Double.fromBits(prefs.getLong(key(email), 0L))

    /** Marks news up to [timestamp] as seen — only ever moves forward, never back. */
    fun markSeen(email: String, timestamp: Double) {
        // Older or equal timestamps are ignored, so the stored value only ever grows.
        if (timestamp <= lastSeen(email)) return
        prefs.edit().putLong(key(email), timestamp.toBits()).apply()
    }
}
