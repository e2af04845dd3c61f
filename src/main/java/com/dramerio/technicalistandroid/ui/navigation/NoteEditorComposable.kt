/*
 * Supplies the note editor destination: it reads the note id from the route arguments, obtains a
 * NoteViewModel through the container's factory and renders the editor with a callback that pops
 * the back stack.
 */
package com.dramerio.technicalistandroid.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.dramerio.technicalistandroid.AppContainer
import com.dramerio.technicalistandroid.ui.screens.notes.NoteEditorScreen
import com.dramerio.technicalistandroid.ui.screens.notes.NoteViewModel

internal class NoteEditorComposable(
    private val container: AppContainer,
    private val navController: NavHostController
) : @Composable ((AnimatedContentScope, NavBackStackEntry) -> Unit) {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A missing note id means a new note is being created
        val noteId = entry.arguments?.getString("noteId") ?: "new"
        // Each back stack entry has its own ViewModel store, so this instance is separate from the
        // one the note list holds.
        val vm: NoteViewModel = viewModel(factory = NoteViewModel.provideFactory(container))
        val localizationManager = container.localizationManager
        
        // The explicit () -> Unit type discards the Boolean that popBackStack returns.
        val onBack: () -> Unit = remember(navController) {
            { navController.popBackStack() }
        }
        
        NoteEditorScreen(vm, noteId, localizationManager, onBack)
    }
}
