/*
 * Serializable form of a note kept in preferences, holding image file names but no bitmaps.
 */
package com.dramerio.technicalistandroid.data.notes

import kotlinx.serialization.Serializable

@Serializable
data class StoredNote(
    val id: String,
    val title: String,
    val body: String,
    val imageFileNames: List<String>,
    val createdAt: Long,
    val updatedAt: Long,
)
