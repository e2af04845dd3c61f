/*
 * Lists the supported interface languages with their codes and derives display values for each
 * one. Only PERSIAN is right-to-left.
 */
package com.dramerio.technicalistandroid.localization

import androidx.compose.ui.unit.LayoutDirection

// ─── Languages ───
enum class AppLanguage(val code: String) {
    ENGLISH("en"),
    PERSIAN("fa"),
    RUSSIAN("ru");

    val isRTL: Boolean get() = this == PERSIAN

    val layoutDirection: LayoutDirection
        get() = if (isRTL) LayoutDirection.Rtl else LayoutDirection.Ltr

    val displayName: String get() = when (this) {
        ENGLISH -> "English"
        PERSIAN -> "\u0641\u0627\u0631\u0633\u06cc"
        RUSSIAN -> "\u0420\u0443\u0441\u0441\u043a\u0438\u0439"
    }

    val flag: String get() = when (this) {
        ENGLISH -> "\ud83c\uddfa\ud83c\uddf8"
        PERSIAN -> "\ud83c\uddee\ud83c\uddf7"
        RUSSIAN -> "\ud83c\uddf7\ud83c\uddfa"
    }

    companion object {
        /**
         * An unknown or empty code falls back to ENGLISH instead of throwing.
         */
        fun fromCode(code: String): AppLanguage =
            AppLanguage.entries.firstOrNull { it.code == code } ?: ENGLISH
    }
}
