/*
 * Shows a questionnaire driven by QuestionnaireViewModel: an intro until the state's showIntro
 * flag clears, then one question at a time with a header, a body chosen by question type, an
 * optional next button and a saving overlay. Data flows one way. The screen collects uiState and
 * the current language, reads the current question from the view model, and passes each user
 * action (back, select, toggle, country, text, next) back as a view-model call; recomposition then
 * shows the new state. onFinished is never invoked here; it is only handed to selectSingle and
 * next. The private composables below draw the progress bar, intro, option rows, hint and text
 * field.
 */
package com.dramerio.technicalistandroid.ui.screens.questionnaire

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckBox
import androidx.compose.material.icons.filled.CheckBoxOutlineBlank
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dramerio.technicalistandroid.localization.LocalizationManager
import com.dramerio.technicalistandroid.ui.components.AiLiveBackground
import com.dramerio.technicalistandroid.ui.components.LuxuryButton
import com.dramerio.technicalistandroid.ui.theme.DeepRoyalBlue
import com.dramerio.technicalistandroid.ui.theme.ElectricBlue
import com.dramerio.technicalistandroid.ui.theme.LuxuryBlack

@Composable
fun QuestionnaireScreen(
    viewModel: QuestionnaireViewModel,
    onFinished: () -> Unit
) {
    // Reading .value directly means each recomposition uses the latest emitted state, and
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle().value
    val loc = viewModel.localizationManager
    // lang drives both the localized question text and options and the text field's direction, so
    // collecting it here makes the whole question re-render when the language changes.
    val lang = loc.current.collectAsStateWithLifecycle().value

    // While the intro shows, the early return replaces the whole screen, so currentQuestion() is
    // not called until startQuestionnaire has cleared showIntro.
    if (uiState.showIntro) {
        QuestionnaireIntro(
            loc = loc,
            onStart = { viewModel.startQuestionnaire() }
        )
        return
    }

    val question = viewModel.currentQuestion()
    val questionText = question.localizedText(lang)
    // orEmpty lets a question with no options (such as a country or text step) render no option
    // buttons instead of needing a null check in each branch.
    val options = question.localizedOptions(lang).orEmpty()

    Box(modifier = Modifier.fillMaxSize().background(LuxuryBlack)) {
        AiLiveBackground(intensity = 1.3f)

        Column(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.systemBars)
                .padding(vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The header row always lays out left-to-right, whatever the language
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The back button is disabled on the first question (index 0), and the icon's
                    // tint follows the same test, so back() is only reachable from index 1 onward.
                    Box(
                        modifier = Modifier
                            .size(44.dp)
                            .background(Color.White.copy(alpha = 0.05f), CircleShape)
                            .clickable(enabled = uiState.currentIndex > 0) {
                                viewModel.back()
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            Icons.AutoMirrored.Filled.ArrowBack,
                            null,
                            tint = if (uiState.currentIndex > 0) Color.White else Color.Gray.copy(alpha = 0.3f)
                        )
                    }

                    Spacer(Modifier.width(12.dp))

                    // The progress bar receives the zero-based index and adds one itself, so the
                    // first question already shows a partly filled bar.
                    QuestionnaireProgressBar(
                        current = uiState.currentIndex,
                        total = viewModel.questionCount,
                        modifier = Modifier
                            .weight(1f)
                            .height(8.dp)
                    )

                    Spacer(Modifier.width(12.dp))

                    // Shows a one-based position, e.g. currentIndex 2 of 10 questions reads
                    // "3/10". The fixed 40dp width keeps the bar's length steady when the digit
                    // count changes.
                    Text(
                        "${uiState.currentIndex + 1}/${viewModel.questionCount}",
                        modifier = Modifier.width(40.dp),
                        color = ElectricBlue,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            AiListeningAvatar(Modifier.height(70.dp))

            // weight(1f) gives this area whatever height the header, avatar and button leave, and
            // it scrolls inside that space, so long text or many options do not push the next
            // button off screen.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(30.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = questionText,
                    color = Color.White,
                    fontSize = 26.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 34.sp
                )

                when (question.type) {
                    QuestionType.SINGLE_CHOICE -> {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(15.dp),
                            horizontalAlignment = Alignment.Start
                        ) {
                            options.forEach { option ->
                                val isSelected = (uiState.answers[uiState.currentIndex] as? String) == option
                                OptionButton(
                                    text = option,
                                    isSelected = isSelected,
                                    onClick = { viewModel.selectSingle(option, onFinished) }
                                )
                            }
                        }
                    }

                    QuestionType.MULTIPLE_CHOICE -> {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(15.dp),
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Unlike single choice, the selected state is asked of
                            // isOptionSelected on each recomposition rather than read from uiState
                            // here, and each tap only toggles that one option.
                            options.forEach { option ->
                                MultiSelectButton(
                                    text = option,
                                    isSelected = viewModel.isOptionSelected(option),
                                    onClick = { viewModel.toggleOption(option) }
                                )
                            }
                            MultiSelectHint(loc.t("multi_select_hint"))
                        }
                    }

                    QuestionType.COUNTRY_PICKER -> {
                        // The country step gets the current selection from uiState and reports
                        // picks through a method reference to the view model.
                        QuestionnaireCountryStep(
                            selectedCountry = uiState.selectedCountry,
                            localizationManager = loc,
                            onCountrySelected = viewModel::onCountrySelected
                        )
                    }

                    QuestionType.TEXT_INPUT -> {
                        // The field is controlled: it shows uiState.textInput, and each keystroke
                        // goes through onTextInputChange, so text appears only once the view model
                        // stores it in the state.
                        QuestionnaireTextInput(
                            value = uiState.textInput,
                            onValueChange = viewModel::onTextInputChange,
                            placeholder = loc.t("type_here"),
                            isRtl = lang.isRTL
                        )
                    }
                }
            }

            // Whether the button shows is left to the view model. Its label switches on the last
            // index, e.g. with 10 questions, index 9 shows "finish_analyze" and indexes 0 to 8
            // show "next_step".
            if (viewModel.shouldShowNextButton()) {
                val isFinalQuestion = uiState.currentIndex == (viewModel.questionCount - 1)
                LuxuryButton(
                    text = loc.t(if (isFinalQuestion) "finish_analyze" else "next_step"),
                    modifier = Modifier.padding(bottom = 20.dp),
                    onClick = { viewModel.next(onFinished) }
                )
            }
        }

        // The overlay is declared after the Column inside the same Box, so it is drawn on top of
        // the question content and dims the full screen while isSaving is true.
        if (uiState.isSaving) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.6f)),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier
                        .background(Color.White.copy(alpha = 0.08f), RoundedCornerShape(20.dp))
                        .padding(40.dp),
                    verticalArrangement = Arrangement.spacedBy(18.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CircularProgressIndicator(color = ElectricBlue)
                    Text(loc.t("saving_personality"), color = Color.White, fontWeight = FontWeight.SemiBold)
                }
            }
        }
    }
}

/**
 * Animates toward (current + 1) / total, e.g. index 0 of 4 gives 0.25 and index 3 gives 1.0. The
 * spring eases the bar both forward and back when the index drops.
 */
@Composable
private fun QuestionnaireProgressBar(current: Int, total: Int, modifier: Modifier = Modifier) {
    val fraction by animateFloatAsState(
        targetValue = (current + 1f) / total,
        animationSpec = spring(),
        label = "questionnaireProgress"
    )

    Box(
        modifier = modifier
            .clip(RoundedCornerShape(50))
            .background(Color.Gray.copy(alpha = 0.2f))
    ) {
        // The inner bar fills the animated fraction of the track's width and is clipped to the
        // same fully rounded shape, so its ends stay pill-shaped at any fraction.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(fraction)
                .clip(RoundedCornerShape(50))
                .background(Brush.horizontalGradient(listOf(DeepRoyalBlue, ElectricBlue)))
        )
    }
}

/**
 * Uses the same background intensity and system-bar padding as the question screen. It centers a
 * larger avatar, the intro text and a start button, which only runs the onStart callback.
 */
@Composable
private fun QuestionnaireIntro(loc: LocalizationManager, onStart: () -> Unit) {
    Box(modifier = Modifier.fillMaxSize().background(LuxuryBlack)) {
        AiLiveBackground(intensity = 1.3f)
        Column(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.systemBars)
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(30.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AiListeningAvatar(Modifier.height(90.dp))
            Text(
                loc.t("questionnaire_intro"),
                color = Color.White,
                fontSize = 18.sp,
                lineHeight = 28.sp,
                textAlign = TextAlign.Center
            )
            LuxuryButton(text = loc.t("lets_start"), onClick = onStart)
        }
    }
}

/**
 * clip comes before background and clickable, so the tint and the touch ripple both follow the
 * rounded shape. clickable comes before padding, so the whole padded area responds to taps.
 * Selection shows as a stronger tint plus a 1dp border.
 */
@Composable
private fun OptionButton(text: String, isSelected: Boolean, onClick: () -> Unit) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(15.dp))
            .background(if (isSelected) ElectricBlue.copy(alpha = 0.35f) else Color.White.copy(alpha = 0.08f))
            .border(1.dp, if (isSelected) ElectricBlue else Color.Transparent, RoundedCornerShape(15.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 18.dp, vertical = 16.dp),
        color = Color.White,
        fontSize = 16.sp
    )
}

/**
 * Selection shows as a tint plus a filled or empty checkbox icon, with no border as OptionButton
 * has. Here clickable also comes before padding, so the full row is tappable.
 */
@Composable
private fun MultiSelectButton(text: String, isSelected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(15.dp))
            .background(if (isSelected) ElectricBlue.copy(alpha = 0.35f) else Color.White.copy(alpha = 0.08f))
            .clickable(onClick = onClick)
            .padding(horizontal = 18.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            if (isSelected) Icons.Filled.CheckBox else Icons.Filled.CheckBoxOutlineBlank,
            null,
            tint = if (isSelected) ElectricBlue else Color.Gray
        )
        Text(text, color = Color.White, fontSize = 16.sp)
    }
}

@Composable
private fun MultiSelectHint(text: String) {
    Text(text, color = Color.Gray, fontSize = 12.sp)
}

/**
 * Only the field itself switches layout direction. It keeps a fixed 140dp height whatever the
 * amount of text.
 */
@Composable
private fun QuestionnaireTextInput(value: String, onValueChange: (String) -> Unit, placeholder: String, isRtl: Boolean) {
    // The field follows the language's direction, so Persian answers start at the right edge.
    CompositionLocalProvider(LocalLayoutDirection provides if (isRtl) LayoutDirection.Rtl else LayoutDirection.Ltr) {
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth().height(140.dp),
            placeholder = { Text(placeholder, color = Color.Gray) },
            textStyle = TextStyle(color = Color.White, fontSize = 16.sp),
            shape = RoundedCornerShape(15.dp)
        )
    }
}
