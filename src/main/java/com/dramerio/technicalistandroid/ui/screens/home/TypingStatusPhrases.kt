/*
 * Picks three localized typing-status lines for a user message by putting it in the image, price,
 * analysis or default category, then reading keys typing_<category>_1 to _3 through the
 * localization manager.
 */
package com.dramerio.technicalistandroid.ui.screens.home

import com.dramerio.technicalistandroid.localization.LocalizationManager

object TypingStatusPhrases {
    private val priceKeywords = listOf("قیمت", "price", "цена", "بیت", "bitcoin", "btc", "اتریوم", "eth", "دلار", "usdt", "تتر", "نرخ", "rate", "الان چنده", "چقدره")
    private val analysisKeywords = listOf("تحلیل", "analy", "анализ", "نمودار", "chart", "روند", "trend", "حمایت", "مقاومت", "support", "resistance", "rsi", "macd", "استراتژی", "strategy", "стратег")

    fun forMessage(userText: String, loc: LocalizationManager, hasImage: Boolean = false): List<String> {
        val lower = userText.lowercase()
        val category = when {
            hasImage -> "image"
            // Checks run in order, so an image always wins and "bitcoin chart" counts as price.
            // Matching looks for substrings in the lowercased text.
            priceKeywords.any { lower.contains(it) } -> "price"
            analysisKeywords.any { lower.contains(it) } -> "analysis"
            else -> "default"
        }
        return (1..3).map { loc.t("typing_${category}_$it") }
    }
}
