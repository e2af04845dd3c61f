package com.dramerio.technicalistandroid.ui.screens.questionnaire

/**
 * Type of question input: determines which input widget and answer shape a question produces.
 */
enum class QuestionType {
    SINGLE_CHOICE,
    MULTIPLE_CHOICE,
    TEXT_INPUT,
    COUNTRY_PICKER,
}
