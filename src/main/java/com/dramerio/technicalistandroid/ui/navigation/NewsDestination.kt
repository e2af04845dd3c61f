/*
 * Builds the content for the news destination. A NewsViewModel from the container's factory goes
 * to NewsScreen, along with the shared localization manager and a back callback.
 */
package com.dramerio.technicalistandroid.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.dramerio.technicalistandroid.AppContainer
import com.dramerio.technicalistandroid.ui.screens.news.NewsScreen
import com.dramerio.technicalistandroid.ui.screens.news.NewsViewModel

/** Content of the news destination; back pops the back stack. */
internal class NewsDestination(
    private val container: AppContainer,
    private val navController: NavHostController
) {

    /**
     * Back pops only the top entry, so it returns to whatever pushed news; when opened from home,
     * that is home itself.
     */
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        val vm: NewsViewModel = viewModel(factory = NewsViewModel.provideFactory(container))
        val onBack: () -> Unit = {
            navController.popBackStack()
        }
        NewsScreen(
            vm,
            container.localizationManager,
            onBack
        )
    }
}
