/*
 * Lists the saved notes, which NoteViewModel.load sorts newest-updated first, and reloads them
 * each time the screen resumes. Each row shows the note's first photo as a thumbnail, its title or
 * a placeholder, two lines of body, and a delete button. Deleting takes two steps: the button
 * stores the note as noteToDelete, which shows a confirmation dialog; its confirm button calls
 * confirmDelete, which removes the note's image files and the note and then reloads, while
 * dismissing calls cancelDelete.
 */
package com.dramerio.technicalistandroid.ui.screens.notes

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dramerio.technicalistandroid.localization.LocalizationManager
import com.dramerio.technicalistandroid.ui.screens.coins.FeatureTopBar
import com.dramerio.technicalistandroid.ui.theme.LuxuryBlack

@Composable
fun NoteListScreen(
    viewModel: NoteViewModel,
    localizationManager: LocalizationManager,
    onBack: () -> Unit,
    onNoteClick: (String) -> Unit,
    onNewNote: () -> Unit,
) {
    // The list and the pending deletion both come from this one state, so a reload and the dialog
    // update together.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val loc = localizationManager
    // Reloads on first show and after the editor above is popped.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { viewModel.load() }

    Column(Modifier.fillMaxSize().background(LuxuryBlack).windowInsetsPadding(WindowInsets.systemBars)) {
        // The add button only navigates; the editor creates the note under the "new" id when it
        // saves.
        FeatureTopBar(loc.t("my_note"), onBack) {
            IconButton(onClick = onNewNote) { Icon(Icons.Filled.Add, loc.t("new_note"), tint = Color.White) }
        }
        // Shows the empty message until the first load fills the list, and again once the last
        // note is deleted.
        if (state.notes.isEmpty()) {
            Box(Modifier.fillMaxSize(), Alignment.Center) {
                Text(loc.t("note_empty"), color = Color.Gray, textAlign = TextAlign.Center)
            }
        } else {
            LazyColumn(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // Keying by note id keeps row identity stable when the list is re-sorted by update
                // time.
                items(state.notes, key = { it.id }) { note ->
                    Row(
                        Modifier.fillMaxWidth()
                            .background(Color.White.copy(0.05f), RoundedCornerShape(14.dp))
                            .clickable { onNoteClick(note.id) }
                            .padding(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        // Only the first bitmap is shown; a note without photos gets no thumbnail,
                        // and the text column takes the space.
                        note.imageBitmaps.firstOrNull()?.let {
                            Image(
                                it.asImageBitmap(), null,
                                Modifier.size(48.dp).clip(RoundedCornerShape(8.dp)),
                                contentScale = ContentScale.Crop,
                            )
                        }
                        // weight(1f) gives the text column the room between the thumbnail and the
                        // delete button, so long titles and bodies are cut with an ellipsis
                        // instead of pushing the button off the row.
                        Column(Modifier.weight(1f)) {
                            // A blank title shows the "new note" label so the row is never empty
                            // at the top.
                            Text(note.title.ifBlank { loc.t("new_note") }, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                            Text(note.body, color = Color.Gray, fontSize = 13.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
                        }
                        // This only marks the note for deletion; nothing is removed until the
                        // dialog is confirmed.
                        IconButton(onClick = { viewModel.requestDelete(note) }) {
                            Icon(Icons.Filled.Delete, loc.t("delete_confirm"), tint = Color.Gray)
                        }
                    }
                }
            }
        }
    }

    // The dialog exists while noteToDelete is set; tapping outside or pressing cancel clears it
    // and leaves the note untouched.
    state.noteToDelete?.let {
        AlertDialog(
            onDismissRequest = viewModel::cancelDelete,
            text = { Text(loc.t("delete_note_confirm")) },
            confirmButton = { TextButton(onClick = viewModel::confirmDelete) { Text(loc.t("delete_confirm")) } },
            dismissButton = { TextButton(onClick = viewModel::cancelDelete) { Text(loc.t("cancel")) } },
        )
    }
}
