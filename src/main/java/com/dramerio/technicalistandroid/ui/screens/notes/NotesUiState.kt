/*
 * Immutable notes screen state: the note list plus an optional note to delete.
 */
package com.dramerio.technicalistandroid.ui.screens.notes

import com.dramerio.technicalistandroid.data.notes.Note

data class NotesUiState(
    val notes: List<Note> = emptyList(),
    val noteToDelete: Note? = null,
)
