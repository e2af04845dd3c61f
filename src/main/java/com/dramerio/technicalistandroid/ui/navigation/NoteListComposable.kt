/*
 * Supplies the note list destination, wiring a NoteViewModel and the localization manager from the
 * container into the list screen. Tapping a note navigates to the editor route for its id,
 * creating a note navigates to the same route with the id "new", and Back pops the stack.
 */
package com.dramerio.technicalistandroid.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.dramerio.technicalistandroid.AppContainer
import com.dramerio.technicalistandroid.ui.screens.notes.NoteListScreen
import com.dramerio.technicalistandroid.ui.screens.notes.NoteViewModel

/**
 * Note list destination: opens existing notes or a new one in the editor.
 */
internal class NoteListComposable(
    private val container: AppContainer,
    private val navController: NavHostController
) : @Composable ((AnimatedContentScope, NavBackStackEntry) -> Unit) {
    /**
     * Note list destination, created and invoked on each composition of that entry.
     */
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Scoped to this list entry, so the editor destination gets its own NoteViewModel rather
        // than sharing this one.
        val vm: NoteViewModel = viewModel(factory = NoteViewModel.provideFactory(container))
        val localizationManager = container.localizationManager
        
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        val onNoteClick = remember(navController) {
            { noteId: String -> navController.navigate(Destinations.noteEditorRoute(noteId)) }
        }
        // "new" matches the default NoteEditorComposable falls back to when no id argument
        // arrives, so both paths open the editor for a new note.
        val onNewNote = remember(navController) {
            { navController.navigate(Destinations.noteEditorRoute("new")) }
        }

        NoteListScreen(
            vm,
            localizationManager,
            onBack,
            onNoteClick,
            onNewNote
        )
    }
}
