package com.dramerio.technicalistandroid.ui.screens.notes

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dramerio.technicalistandroid.AppContainer
import com.dramerio.technicalistandroid.data.notes.Note
import com.dramerio.technicalistandroid.data.notes.NoteStore
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** Serves both the note list and the editor; each destination holds its own instance. */
class NoteViewModel(private val noteStore: NoteStore) : ViewModel() {

    private val _uiState = MutableStateFlow(NotesUiState())
    val uiState: StateFlow<NotesUiState> = _uiState.asStateFlow()

    fun load() = _uiState.update { it.copy(notes = noteStore.load().sortedByDescending { n -> n.updatedAt }) }

    fun note(id: String): Note? = noteStore.load().firstOrNull { it.id == id }

    /** The note's photos as (file name, bitmap); files that fail to load are left out. */
    fun photos(note: Note): List<Pair<String?, Bitmap>> =
        note.imageFileNames.mapNotNull { name -> noteStore.loadImageFromDisk(name)?.let { name to it } }

    /**
     * Creates the note when [id] is "new", else replaces it. Photos without a file name are written
     * to disk; files the note no longer lists are deleted. A new note with nothing in it is not kept.
     */
    fun save(id: String, title: String, body: String, photos: List<Pair<String?, Bitmap>>) {
        val notes = noteStore.load()
        val old = notes.firstOrNull { it.id == id }
        if (old == null && title.isBlank() && body.isBlank() && photos.isEmpty()) return
        val names = photos.mapNotNull { (name, bitmap) -> name ?: noteStore.saveImageToDisk(bitmap) }
        old?.imageFileNames?.filterNot { it in names }?.forEach(noteStore::deleteImageFromDisk)
        val now = System.currentTimeMillis()
        val note = Note(old?.id ?: UUID.randomUUID().toString(), title, body, names, emptyList(), old?.createdAt ?: now, now)
        noteStore.save(if (old == null) notes + note else notes.map { if (it.id == id) note else it })
    }

    fun requestDelete(note: Note) = _uiState.update { it.copy(noteToDelete = note) }
    fun cancelDelete() = _uiState.update { it.copy(noteToDelete = null) }

    fun confirmDelete() {
        val note = _uiState.value.noteToDelete ?: return
        note.imageFileNames.forEach(noteStore::deleteImageFromDisk)
        noteStore.save(noteStore.load().filterNot { it.id == note.id })
        _uiState.update { it.copy(noteToDelete = null) }
        load()
    }

    companion object {
        fun provideFactory(container: AppContainer): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    NoteViewModel(noteStore = container.noteStore) as T
            }
    }
}
