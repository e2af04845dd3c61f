/*
 * Stores a question's text and optional choices per AppLanguage; both lookups try the requested
 * language, then English.
 */
package com.dramerio.technicalistandroid.ui.screens.questionnaire

import com.dramerio.technicalistandroid.localization.AppLanguage

data class LocalizedQuestion(
    val id: Int,
    val type: QuestionType,
    val text: Map<AppLanguage, String>,
    val options: Map<AppLanguage, List<String>>? = null,
) {
    fun localizedText(lang: AppLanguage) = text[lang] ?: text[AppLanguage.ENGLISH] ?: ""
    /**
     * Gives null when options is null or has neither language; localizedText instead ends with an
     * empty string.
     */
    fun localizedOptions(lang: AppLanguage): List<String>? =
        options?.let { it[lang] ?: it[AppLanguage.ENGLISH] }
}
