/*
 * Steps through questionnaireQuestions by index and stores each answer in uiState.answers under
 * the question's id. Single-choice questions advance when tapped, and the other types rely on
 * next. After the last question it builds a summary and a prompt with PersonalityBuilder from the
 * answers and the session name, saves them through AuthRepository, and then calls onFinished.
 */
package com.dramerio.technicalistandroid.ui.screens.questionnaire

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.dramerio.technicalistandroid.AppContainer
import com.dramerio.technicalistandroid.data.repository.AuthRepository
import com.dramerio.technicalistandroid.data.session.UserSession
import com.dramerio.technicalistandroid.localization.LocalizationManager
import com.dramerio.technicalistandroid.ui.screens.countrypicker.Country
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Walks the 30 questions; after the last one the personality summary and prompt are saved and
 * onFinished moves on to the analyzing screen.
 */
class QuestionnaireViewModel(
    private val authRepository: AuthRepository,
    val localizationManager: LocalizationManager,
) : ViewModel() {

    private val questions: List<LocalizedQuestion> = questionnaireQuestions
    /**
     * advance compares the index with this count to tell the last question from the others.
     */
    val questionCount: Int = questions.size

    private val _uiState = MutableStateFlow(QuestionnaireUiState())
    val uiState: StateFlow<QuestionnaireUiState> = _uiState.asStateFlow()

    fun startQuestionnaire() = _uiState.update { it.copy(showIntro = false) }

    /**
     * moveTo only receives indexes from back and advance, which keep currentIndex between 0 and
     * questionCount - 1.
     */
    fun currentQuestion(): LocalizedQuestion = questions[_uiState.value.currentIndex]

    /**
     * On the first question back does nothing; stepping back keeps every answer already given.
     */
    fun back() {
        val index = _uiState.value.currentIndex
        if (index > 0) moveTo(index - 1)
    }

    /** Single choices advance on tap; the last question finishes the questionnaire. */
    fun selectSingle(option: String, onFinished: () -> Unit) {
        answer(option)
        advance(onFinished)
    }

    /**
     * Only Set answers can match, so a question answered with a single String reports nothing
     * selected.
     */
    fun isOptionSelected(option: String): Boolean =
        (_uiState.value.answers[currentQuestion().id] as? Set<*>)?.contains(option) == true

    fun toggleOption(option: String) {
        // Non-String elements are dropped. Example: with {"a"} stored, toggling "b" stores
        // {"a","b"}, and toggling "a" then stores {"b"}; an emptied set stays stored as an empty
        // set.
        val selected = (_uiState.value.answers[currentQuestion().id] as? Set<*>)?.filterIsInstance<String>()?.toSet().orEmpty()
        answer(if (option in selected) selected - option else selected + option)
    }

    fun onCountrySelected(country: Country) {
        _uiState.update { it.copy(selectedCountry = country) }
        // The picker shows selectedCountry, while the answers map stores only the country name.
        answer(country.name)
    }

    fun onTextInputChange(value: String) {
        _uiState.update { it.copy(textInput = value) }
        // The answer is stored on every keystroke, so going back and forth keeps partial text.
        answer(value)
    }

    /**
     * Single-choice questions advance on tap, so they need no next button.
     */
    fun shouldShowNextButton(): Boolean = currentQuestion().type != QuestionType.SINGLE_CHOICE

    fun next(onFinished: () -> Unit) {
        // The country shown before any pick counts as the answer.
        if (currentQuestion().type == QuestionType.COUNTRY_PICKER && _uiState.value.answers[currentQuestion().id] == null) {
            // Without this, a country question left at its default would reach PersonalityBuilder
            // with no answer.
            answer(_uiState.value.selectedCountry.name)
        }
        advance(onFinished)
    }

    /**
     * The answer goes under the current question's id at call time, and a later answer to the same
     * question replaces the earlier one.
     */
    private fun answer(value: Any?) = _uiState.update { it.copy(answers = it.answers + (currentQuestion().id to value)) }

    private fun advance(onFinished: () -> Unit) {
        val index = _uiState.value.currentIndex
        // With 30 questions, index 28 moves to 29, while index 29 is the last and finishes instead
        // of moving.
        if (index < questionCount - 1) moveTo(index + 1) else finish(onFinished)
    }

    private fun moveTo(index: Int) = _uiState.update {
        // The text field is refilled only from a String answer; a Set answer or no answer leaves
        // it blank.
        it.copy(currentIndex = index, textInput = it.answers[questions[index].id] as? String ?: "")
    }

    private fun finish(onFinished: () -> Unit) {
        // Repeated taps on the last question would otherwise start several saves; this guard lets
        // only the first through.
        if (_uiState.value.isSaving) return
        _uiState.update { it.copy(isSaving = true) }
        viewModelScope.launch {
            // The answers are read when the coroutine runs, so they include the final answer
            // stored just before advance.
            val answers = _uiState.value.answers
            val summary = PersonalityBuilder.buildPersianSummary(answers, UserSession.name)
            val prompt = PersonalityBuilder.buildPromptJSON(answers, UserSession.name, localizationManager.current.value.code)
            // The save's result is not checked; isSaving is reset and onFinished is called once
            // the call returns.
            authRepository.savePersonality(UserSession.email, summary, prompt)
            _uiState.update { it.copy(isSaving = false) }
            onFinished()
        }
    }

    companion object {
        /**
         * The factory ignores modelClass and always builds a QuestionnaireViewModel from the
         * container's repository and localization manager.
         */
        fun provideFactory(container: AppContainer): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    QuestionnaireViewModel(container.authRepository, container.localizationManager) as T
            }
    }
}
