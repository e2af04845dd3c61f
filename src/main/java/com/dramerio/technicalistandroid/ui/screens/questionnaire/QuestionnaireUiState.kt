package com.dramerio.technicalistandroid.ui.screens.questionnaire

import com.dramerio.technicalistandroid.ui.screens.countrypicker.Country
import com.dramerio.technicalistandroid.ui.screens.countrypicker.CountryData

/**
 * answers maps a question id to its answer in the shapes PersonalityBuilder reads: String for a
 * single choice, country or text, Set<String> for a multiple choice.
 */
data class QuestionnaireUiState(
    val showIntro: Boolean = true,
    val currentIndex: Int = 0,
    val answers: Map<Int, Any?> = emptyMap(),
    val selectedCountry: Country = CountryData.countries.first(),
    val textInput: String = "",
    val isSaving: Boolean = false,
)
