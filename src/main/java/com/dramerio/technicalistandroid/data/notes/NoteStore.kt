/*
 * Keeps each user's notes as a JSON array in shared preferences and their images as JPEG files
 * named in each note. save drops bitmaps through StoredNote; load decodes them again from disk.
 */
package com.dramerio.technicalistandroid.data.notes

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.dramerio.technicalistandroid.data.session.UserSession
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class NoteStore(private val context: Context) {

    /**
     * Lets stored JSON with extra fields still decode.
     */
    private val json = Json { ignoreUnknownKeys = true }
    private val prefs get() = context.getSharedPreferences("notes_prefs", Context.MODE_PRIVATE)
    /**
     * One list per email, so users on a device stay apart; an empty email uses the guest list.
     */
    private val key get() = "my_notes_${UserSession.email.ifEmpty { "guest" }}"

    /**
     * Created on demand on every access if absent.
     */
    private val imagesDir get() = File(context.filesDir, "note_images").also {
        if (!it.exists()) it.mkdirs()
    }

    /**
     * Writes JPEG at quality 85 and returns the random file name, or null if anything throws.
     */
    fun saveImageToDisk(bitmap: Bitmap): String? {
        return try {
            val fileName = "${UUID.randomUUID()}.jpg"
            val file = File(imagesDir, fileName)
            FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out)
            }
            fileName
        } catch (_: Exception) { null }
    }

    fun loadImageFromDisk(name: String): Bitmap? {
        return try {
            val file = File(imagesDir, name)
            // Missing or unreadable files give null.
            if (!file.exists()) null else BitmapFactory.decodeFile(file.absolutePath)
        } catch (_: Exception) { null }
    }

    fun deleteImageFromDisk(name: String) {
        File(imagesDir, name).delete()
    }

    fun save(notes: List<Note>) {
        val stored = notes.map { note ->
            StoredNote(
                id = note.id,
                title = note.title,
                body = note.body,
                imageFileNames = note.imageFileNames,
                createdAt = note.createdAt,
                updatedAt = note.updatedAt,
            )
        }
        // Replaces the whole stored list; apply writes asynchronously.
        prefs.edit().putString(key, json.encodeToString(stored)).apply()
    }

    fun load(): List<Note> {
        val saved = prefs.getString(key, null) ?: return emptyList()
        return try {
            // Malformed JSON makes load return an empty list.
            val stored = json.decodeFromString<List<StoredNote>>(saved)
            stored.map { note ->
                Note(
                    id = note.id,
                    title = note.title,
                    body = note.body,
                    imageFileNames = note.imageFileNames,
                    imageBitmaps = note.imageFileNames.mapNotNull { loadImageFromDisk(it) },
                    createdAt = note.createdAt,
                    updatedAt = note.updatedAt,
                )
            }
        } catch (_: Exception) { emptyList() }
    }
}
