/*
 * Edits a note's title, body and photo list in local Compose state and passes all of them to
 * NoteViewModel.save through done, which both the system back gesture and the top bar's back
 * action call before navigating away. Photos are (file name, bitmap) pairs: stored ones keep their
 * name, while gallery and camera additions carry null, so save writes them to disk and drops files
 * no longer listed. The camera path checks the CAMERA permission, asks for it when it is missing,
 * and shoots into a fixed cache file shared through a FileProvider Uri.
 */
package com.dramerio.technicalistandroid.ui.screens.notes

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddAPhoto
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.dramerio.technicalistandroid.localization.LocalizationManager
import com.dramerio.technicalistandroid.ui.screens.coins.FeatureTopBar
import com.dramerio.technicalistandroid.ui.theme.LuxuryBlack
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Edits note [noteId] ("new" creates one); leaving the screen saves it. */
@Composable
fun NoteEditorScreen(
    viewModel: NoteViewModel,
    noteId: String,
    localizationManager: LocalizationManager,
    onBack: () -> Unit,
) {
    val loc = localizationManager
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Keyed on noteId, so the store is read once per id and not on every recomposition; null for
    // "new" or an unknown id makes the screen behave as a new note.
    val note = remember(noteId) { viewModel.note(noteId) }
    // The initial value comes from the note only on first composition; after that the field holds
    // whatever the user typed.
    var title by remember { mutableStateOf(note?.title.orEmpty()) }
    var body by remember { mutableStateOf(note?.body.orEmpty()) }
    // Existing photos keep their file name; newly added ones have none until saved.
    val photos = remember { mutableStateListOf<Pair<String?, Bitmap>>().apply { note?.let { addAll(viewModel.photos(it)) } } }
    var showPhotoMenu by remember { mutableStateOf(false) }

    // toList hands save a snapshot of the photo list; saving runs before onBack, so the list
    // screen's reload on resume sees the new data.
    val done = {
        viewModel.save(noteId, title, body, photos.toList())
        onBack()
    }
    // Intercepts system back so it goes through done and saves, instead of popping the screen
    // directly.
    BackHandler(onBack = done)

    // GetContent gives a null uri when the user cancels. Decoding runs on the IO dispatcher, and
    // an unreadable stream, undecodable data or a thrown exception all yield null, which adds
    // nothing.
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) scope.launch {
            withContext(Dispatchers.IO) {
                runCatching { context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }.getOrNull()
            }?.let { photos.add(null to it) }
        }
    }
    // Same cache folder as home's camera photos, which the FileProvider paths cover.
    val cameraFile = remember { File(context.cacheDir, "camera_images/note_photo.jpg").also { it.parentFile?.mkdirs() } }
    // captured is false when the user cancels. The bitmap is decoded right away, so the next shot
    // overwriting the same file does not change photos already in the list.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { captured ->
        if (captured) BitmapFactory.decodeFile(cameraFile.absolutePath)?.let { photos.add(null to it) }
    }
    // The authority is the package name plus ".provider" and must match the FileProvider declared
    // for the app; remembering it keeps the same Uri across recompositions.
    val cameraUri = remember { FileProvider.getUriForFile(context, "${context.packageName}.provider", cameraFile) }
    // If permission is denied nothing happens; if it is granted, the camera opens straight away.
    val cameraPermLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) cameraLauncher.launch(cameraUri)
    }

    // imePadding shrinks the column by the keyboard height so the fields being typed in stay
    // visible.
    Column(Modifier.fillMaxSize().background(LuxuryBlack).windowInsetsPadding(WindowInsets.systemBars).imePadding()) {
        // The title shows whether the note is new or existing, and the top bar's back action is
        // done, so it saves too.
        FeatureTopBar(if (note == null) loc.t("new_note") else loc.t("my_note"), done) {
            // The Box anchors the dropdown menu to the photo button.
            Box {
                IconButton(onClick = { showPhotoMenu = true }) { Icon(Icons.Filled.AddAPhoto, loc.t("add_photo"), tint = Color.White) }
                DropdownMenu(expanded = showPhotoMenu, onDismissRequest = { showPhotoMenu = false }) {
                    DropdownMenuItem(text = { Text(loc.t("choose_from_gallery")) }, onClick = {
                        showPhotoMenu = false
                        galleryLauncher.launch("image/*")
                    })
                    DropdownMenuItem(text = { Text(loc.t("take_photo")) }, onClick = {
                        showPhotoMenu = false
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            cameraLauncher.launch(cameraUri)
                        } else {
                            cameraPermLauncher.launch(Manifest.permission.CAMERA)
                        }
                    })
                }
            }
        }
        // weight(1f) gives the scroll area all the height under the top bar, and the title, photos
        // and body scroll together.
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(horizontal = 8.dp)) {
            val fieldColors = TextFieldDefaults.colors(
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                focusedTextColor = Color.White,
                unfocusedTextColor = Color.White,
            )
            TextField(
                title, { title = it }, Modifier.fillMaxWidth(),
                textStyle = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold),
                placeholder = { Text(loc.t("note_title_placeholder"), fontSize = 22.sp) },
                colors = fieldColors,
            )
            if (photos.isNotEmpty()) {
                LazyRow(Modifier.padding(8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Items are addressed by position and the stored name is ignored for display.
                    // Removing an entry that has a file name takes it off the list, so save later
                    // deletes that file because the note no longer lists it.
                    itemsIndexed(photos) { index, (_, bitmap) ->
                        Box {
                            // Thumbnails are cropped to a fixed 110dp square, whatever the photo's
                            // shape.
                            Image(bitmap.asImageBitmap(), null, Modifier.size(110.dp).clip(RoundedCornerShape(10.dp)), contentScale = ContentScale.Crop)
                            IconButton(
                                onClick = { photos.removeAt(index) },
                                modifier = Modifier.align(Alignment.TopEnd).size(28.dp).background(Color.Black.copy(0.6f), CircleShape),
                            ) { Icon(Icons.Filled.Close, loc.t("delete_confirm"), Modifier.size(16.dp), tint = Color.White) }
                        }
                    }
                }
            }
            // The body field has no line limit and grows inside the scrolling column.
            TextField(
                body, { body = it }, Modifier.fillMaxWidth(),
                placeholder = { Text(loc.t("note_body_placeholder")) },
                colors = fieldColors,
            )
        }
    }
}
