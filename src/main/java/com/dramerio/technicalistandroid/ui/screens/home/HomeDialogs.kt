/*
 * Composables for the home screen's passing overlays: a pill-shaped notice, a purchase notice
 * placed near the top, plain confirm and info dialogs, a full-screen blocking overlay shown while
 * an account is deleted, and a full-screen image viewer that can save its bytes to the device
 * gallery. Each one takes its text, or a LocalizationManager to look up keys, together with
 * callbacks. The caller decides when each one is shown and must remove it when a callback fires.
 * Only the image viewer keeps any state of its own: the decoded bitmap and the last save notice.
 */
package com.dramerio.technicalistandroid.ui.screens.home

import android.Manifest
import android.content.ContentValues
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Download
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.dramerio.technicalistandroid.localization.LocalizationManager

/**
 * A dark rounded label with no timer and no placement of its own; callers position it and take it
 * away when their state changes.
 */
@Composable
fun BottomToast(text: String) {
    Text(
        text,
        Modifier
            .clip(RoundedCornerShape(20.dp))
            .background(Color(0xFF2A2A2A))
            .padding(horizontal = 16.dp, vertical = 10.dp),
        color = Color.White
    )
}

@Composable
fun PurchaseSuccessToast(loc: LocalizationManager) {
    // The full-size box is there only to anchor the label at top centre, 80 dp down, even though
    // the label itself is BottomToast.
    Box(Modifier.fillMaxSize().padding(top = 80.dp), contentAlignment = Alignment.TopCenter) {
        BottomToast(loc.t("purchase_success"))
    }
}

@Composable
fun ConfirmDialog(
    icon: ImageVector,
    title: String,
    message: String,
    confirmText: String,
    dismissText: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // Back, an outside tap and the dismiss button all call onDismiss; the confirm button only
    // calls onConfirm, so the caller has to hide the dialog itself.
    AlertDialog(
        onDismissRequest = onDismiss,
        icon = { Icon(icon, null) },
        title = { Text(title) },
        text = { Text(message) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(confirmText) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(dismissText) } }
    )
}

@Composable
fun DeletingAccountOverlay(loc: LocalizationManager) {
    // The empty clickable takes every tap, so nothing under the dim layer can be used while the
    // deletion runs.
    Box(
        Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.8f)).clickable {},
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(16.dp)) {
            CircularProgressIndicator()
            Text(loc.t("deleting_account"), color = Color.White)
        }
    }
}

@Composable
fun GenLimitReachedCard(loc: LocalizationManager, onDismiss: () -> Unit) {
    // There is one button, and it calls the same onDismiss as back or an outside tap, so every way
    // out leads to one path.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(loc.t("gen_limit_title")) },
        text = { Text(loc.t("gen_limit_body")) },
        confirmButton = { TextButton(onClick = onDismiss) { Text(loc.t("gen_limit_got_it")) } }
    )
}

/** Full-screen image with a download button that saves it to the gallery. */
@Composable
fun ImageViewerOverlay(imageBytes: ByteArray, loc: LocalizationManager, onDismiss: () -> Unit) {
    val context = LocalContext.current
    // Decoding is keyed on imageBytes, so it runs again only when the bytes change; a null result
    // leaves just the black backdrop and the buttons.
    val bitmap = remember(imageBytes) { BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size) }
    // The notice stays on screen until the next save attempt or until the overlay leaves
    // composition; no timer clears it here.
    var notice by remember { mutableStateOf<String?>(null) }
    // The empty clickable stops taps from reaching the screen under the viewer.
    Box(Modifier.fillMaxSize().background(Color.Black).clickable {}, contentAlignment = Alignment.Center) {
        bitmap?.let { Image(it.asImageBitmap(), null, Modifier.fillMaxWidth()) }
        Row(Modifier.align(Alignment.TopEnd).padding(top = 40.dp, end = 8.dp)) {
            IconButton(onClick = {
                // Before Android 10 the gallery can only be written with the storage permission.
                notice = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                ) {
                    // The permission is not requested here; the user only sees a notice, and
                    // nothing is written.
                    loc.t("photos_permission_needed")
                } else {
                    // The name carries the current millis, so saving again gives a new entry
                    // instead of the same name.
                    val values = ContentValues().apply {
                        put(MediaStore.Images.Media.DISPLAY_NAME, "technicalist_${System.currentTimeMillis()}.jpg")
                        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // RELATIVE_PATH only exists from Android 10, so older versions use the
                            // store's default location.
                            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                        }
                    }
                    // insert returns null when no row can be created, and then the save counts as
                    // failed.
                    val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                    // use returns Unit once the write ends, so saved is true only when both the
                    // new row and its output stream were opened; the bytes are written unchanged.
                    val saved = uri?.let { context.contentResolver.openOutputStream(it)?.use { out -> out.write(imageBytes) } } != null
                    loc.t(if (saved) "saved_to_gallery" else "error")
                }
            }) { Icon(Icons.Filled.Download, loc.t("download_image"), tint = Color.White) }
            // Close only calls onDismiss; the caller removes the overlay.
            IconButton(onClick = onDismiss) { Icon(Icons.Filled.Close, loc.t("cancel"), tint = Color.White) }
        }
        notice?.let { Box(Modifier.align(Alignment.BottomCenter).padding(bottom = 60.dp)) { BottomToast(it) } }
    }
}

@Composable
fun PremiumLockedAlert(message: String, buttonText: String, onDismiss: () -> Unit) {
    // There is no title; both the button and an outside tap call onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        text = { Text(message) },
        confirmButton = { TextButton(onClick = onDismiss) { Text(buttonText) } }
    )
}

@Composable
fun AnnouncementDialog(text: String, loc: LocalizationManager, onDismiss: () -> Unit) {
    // Back, an outside tap and OK all call onDismiss; the text is shown just as it is passed in.
    AlertDialog(
        onDismissRequest = onDismiss,
        text = { Text(text) },
        confirmButton = { TextButton(onClick = onDismiss) { Text(loc.t("ok")) } }
    )
}
