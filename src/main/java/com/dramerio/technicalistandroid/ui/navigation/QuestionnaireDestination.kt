/*
 * Builds the content for the questionnaire destination. A QuestionnaireViewModel from the
 * container's factory drives QuestionnaireScreen, which calls onAnalyze to move on to the
 * analyzing destination.
 */
package com.dramerio.technicalistandroid.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.dramerio.technicalistandroid.AppContainer
import com.dramerio.technicalistandroid.ui.screens.questionnaire.QuestionnaireScreen
import com.dramerio.technicalistandroid.ui.screens.questionnaire.QuestionnaireViewModel

/** Content of the questionnaire destination; continues to the analyzing screen. */
internal class QuestionnaireDestination(
    private val container: AppContainer,
    private val navController: NavHostController
) {

    /**
     * Analyzing is pushed without popping anything, so the questionnaire stays beneath it until
     * the analyzing destination clears the whole stack on its way to home.
     */
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        val viewModel: QuestionnaireViewModel = viewModel(factory = QuestionnaireViewModel.provideFactory(container))
        val onAnalyze: () -> Unit = {
            navController.navigate(Destinations.ANALYZING)
        }
        QuestionnaireScreen(
            viewModel,
            onAnalyze
        )
    }
}
