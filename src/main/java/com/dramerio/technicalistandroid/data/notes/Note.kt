/*
 * In-memory note holding decoded image bitmaps alongside the file names they were loaded from.
 */
package com.dramerio.technicalistandroid.data.notes

import android.graphics.Bitmap

data class Note(
    val id: String,
    val title: String,
    val body: String,
    val imageFileNames: List<String>,
    val imageBitmaps: List<Bitmap>,
    val createdAt: Long,
    val updatedAt: Long,
)
