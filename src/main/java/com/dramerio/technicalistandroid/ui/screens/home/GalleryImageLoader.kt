package com.dramerio.technicalistandroid.ui.screens.home

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads and compresses an image from a gallery content URI, then closes the photo source.
 */
internal class GalleryImageLoader(
    private val viewModel: HomeViewModel,
    private val context: Context,
    private val uri: Uri,
) {
    suspend fun load() {
        // The content URI is read and compressed on the IO dispatcher, never on the main thread.
        val bytes = withContext(Dispatchers.IO) { context.compressImageUri(uri) }
        bytes?.let { viewModel.attachImage(bytes = it) }
        // Runs whether or not bytes were produced, so an unreadable or null image still closes the
        // photo source.
        viewModel.closePhotoSource()
    }
}
