package com.dramerio.technicalistandroid.ui.screens.questionnaire

/** Type of question input */
enum class QuestionType {
    /**
     * Determines which input widget and answer shape a question produces.
     */
    SINGLE_CHOICE,
    MULTIPLE_CHOICE,
    TEXT_INPUT,
    COUNTRY_PICKER,
}
