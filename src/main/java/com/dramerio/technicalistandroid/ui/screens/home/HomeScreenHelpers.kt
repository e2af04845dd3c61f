/*
 * Connects HomeScreen's activity-result launchers, lifecycle events and clicks to HomeViewModel
 * actions, and turns picked or captured images into compressed JPEG bytes. Each result callback
 * either starts the matching import in the caller's coroutine scope or calls closePhotoSource, so
 * a cancelled pick, a failed capture or a denied permission dismisses the photo source. The camera
 * flow runs in order: the permission result launches the camera with a prepared URI, and the
 * camera result then imports the file written there. Both image readers decode to a bitmap and
 * share one compression step, and they return null instead of throwing on failure.
 */
package com.dramerio.technicalistandroid.ui.screens.home

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Top-level helpers for HomeScreen: a state reader, launcher and permission callbacks,
// image compression, and the photo source row.

private fun readIsPremiumFa(isPremiumFa: androidx.compose.runtime.State<Boolean>): Boolean = isPremiumFa.value

internal fun galleryResult(
    scope: CoroutineScope,
    viewModel: HomeViewModel,
    context: Context,
    uri: Uri?,
) {
    // A null uri means the picker returned nothing, such as when the user backs out, so the photo
    // source is closed instead.
    if (uri != null) {
        // The import is a suspend call, so it runs in the caller's scope rather than blocking the
        // result callback.
        scope.launch { viewModel.importGalleryPhoto(context, uri) }
    } else {
        viewModel.closePhotoSource()
    }
}

internal fun cameraResult(
    scope: CoroutineScope,
    viewModel: HomeViewModel,
    cameraImageFile: File,
    captured: Boolean,
) {
    // The camera contract reports success as a Boolean, and the image is read from
    // cameraImageFile, which must be the file behind the URI given to the launcher.
    if (captured) {
        scope.launch { viewModel.importCameraPhoto(cameraImageFile) }
    } else {
        viewModel.closePhotoSource()
    }
}

internal fun cameraPermissionResult(
    cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    cameraUri: Uri?,
    viewModel: HomeViewModel,
    granted: Boolean,
) {
    if (granted) {
        // The !! throws if cameraUri is still null, so the URI has to be prepared before the
        // permission request is made.
        cameraLauncher.launch(cameraUri!!)
    } else {
        viewModel.closePhotoSource()
    }
}

internal fun DisposableEffectScope.lifecycleObserverEffect(
    lifecycleOwner: LifecycleOwner,
    viewModel: HomeViewModel,
): DisposableEffectResult {
    // Foreground and background calls follow ON_RESUME and ON_PAUSE, and every other event is
    // ignored.
    val observer = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> viewModel.onForeground()
            Lifecycle.Event.ON_PAUSE -> viewModel.onBackground()
            else -> Unit
        }
    }
    lifecycleOwner.lifecycle.addObserver(observer)
    // Removing the observer on dispose keeps it from outliving the composition or being added
    // twice when the effect restarts.
    return onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
}

internal fun micButtonClick(
    viewModel: HomeViewModel,
    context: Context,
    micPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    uiState: State<HomeUiState>,
) {
    // Stopping an active recording skips the permission check, and only starting a new one needs
    // RECORD_AUDIO.
    if (uiState.value.isRecordingVoice) {
        viewModel.onVoiceToggle()
    } else if (
        ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
        PackageManager.PERMISSION_GRANTED
    ) {
        viewModel.onVoiceToggle()
    } else {
        micPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
    }
}

internal fun photoSourceClick(
    isPersianUser: Boolean,
    viewModel: HomeViewModel,
    isPremiumFa: androidx.compose.runtime.State<Boolean>,
) {
    // Only Persian users without premium get the locked alert, and every other user opens the
    // photo source directly.
    if (isPersianUser && !readIsPremiumFa(isPremiumFa)) {
        viewModel.showImageLockedAlert()
    } else {
        viewModel.openPhotoSource()
    }
}

private fun premiumClick(
    viewModel: HomeViewModel,
    isPremiumFa: androidx.compose.runtime.State<Boolean>,
) {
    if (readIsPremiumFa(isPremiumFa)) {
        viewModel.openPremiumCongrats()
    } else {
        viewModel.openPremiumRedeem()
    }
}

@Composable
internal fun PhotoSourceRow(
    icon: @Composable () -> Unit,
    label: String,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        icon()
        Text(
            text = label,
            modifier = Modifier.padding(start = 16.dp),
            color = Color.White,
            fontSize = 15.sp,
        )
    }
}

internal fun Context.compressImageUri(uri: Uri): ByteArray? = runCatching {
    // The early return leaves compressImageUri itself with null, because runCatching is inline.
    val inputStream = contentResolver.openInputStream(uri) ?: return null
    // If decoding fails, the null result breaks the non-null parameter of compressBitmap, and
    // runCatching turns that into null.
    val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
    compressBitmap(bitmap)
}.getOrNull()

internal fun File.compressFile(): ByteArray? = runCatching {
    // A missing file, for example after a capture that wrote nothing, returns null before any
    // decode is tried.
    if (!exists()) return null
    val bitmap = BitmapFactory.decodeFile(absolutePath) ?: return null
    compressBitmap(bitmap)
}.getOrNull()

// Scales the bitmap down so its longer side is at most 800 px, then encodes it as JPEG.
private fun compressBitmap(bitmap: Bitmap): ByteArray {
    val maxDimension = 800
    val scaled = if (bitmap.width > maxDimension || bitmap.height > maxDimension) {
        // For example, a 1600x1200 image gets a ratio of 0.5 and becomes 800x600, and 4000x3000
        // gives 0.2 and also 800x600; toInt truncates any fractional pixels.
        val ratio = maxDimension.toFloat() / maxOf(bitmap.width, bitmap.height)
        Bitmap.createScaledBitmap(
            bitmap,
            (bitmap.width * ratio).toInt(),
            (bitmap.height * ratio).toInt(),
            true,
        )
    } else {
        // An image already within 800 px on both sides is encoded at its original size.
        bitmap
    }
    val stream = ByteArrayOutputStream()
    // The JPEG quality is 80 and the output stays in memory, so the returned array holds the whole
    // encoded image.
    scaled.compress(Bitmap.CompressFormat.JPEG, 80, stream)
    return stream.toByteArray()
}
