/*
 * Defines the selectable AI response tones, each pairing a stored string, a localization key and
 * an icon; fromRawValue turns a stored string back into a tone.
 */
package com.dramerio.technicalistandroid.data.tone

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Psychology
import androidx.compose.material.icons.filled.SentimentSatisfied
import androidx.compose.material.icons.filled.Work
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Tone used for AI responses.
 */
enum class AITone(val rawValue: String, val localizedKey: String, val icon: ImageVector) {
    /**
     * Renaming a rawValue makes values saved under the old string load as LOGICAL.
     */
    CASUAL("casual", "tone_casual", Icons.Filled.SentimentSatisfied),
    FORMAL("formal", "tone_formal", Icons.Filled.Work),
    LOGICAL("logical", "tone_logical", Icons.Filled.Psychology);

    companion object {
        /**
         * Matching is exact and case-sensitive, so "Casual" or an empty string falls back to
         * LOGICAL instead of throwing.
         */
        fun fromRawValue(value: String): AITone =
            entries.firstOrNull { it.rawValue == value } ?: LOGICAL
    }
}
