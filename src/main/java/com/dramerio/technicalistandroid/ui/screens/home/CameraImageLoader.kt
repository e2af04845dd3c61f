package com.dramerio.technicalistandroid.ui.screens.home

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads and compresses the file captured by the camera, then closes the photo source.
 */
internal class CameraImageLoader(
    private val viewModel: HomeViewModel,
    private val cameraImageFile: File,
) {
    suspend fun load() {
        // Compression runs on the IO dispatcher so file reading stays off the main thread.
        val bytes = withContext(Dispatchers.IO) { cameraImageFile.compressFile() }
        bytes?.let { viewModel.attachImage(bytes = it) }
        // The photo source is closed even when compression yields null, so a failed capture never
        // leaves it open.
        viewModel.closePhotoSource()
    }
}
