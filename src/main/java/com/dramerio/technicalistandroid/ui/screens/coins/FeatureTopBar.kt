/*
 * Supplies the header row and the retry message that the coin screens share. The header puts the
 * back button, a weighted title column and the caller's actions in one row. The retry message
 * pairs a text with a button that calls back.
 */
package com.dramerio.technicalistandroid.ui.screens.coins

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dramerio.technicalistandroid.ui.theme.ElectricBlue

/** Back arrow, title with an optional subtitle, and trailing actions; shared by the feature screens. */
@Composable
internal fun FeatureTopBar(
    title: String,
    onBack: () -> Unit,
    subtitle: String? = null,
    actions: @Composable RowScope.() -> Unit = {},
) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        // The auto-mirrored arrow flips direction in right-to-left layouts.
        IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null, tint = Color.White) }
        // Weight 1f gives the title all leftover width, which pushes the actions to the end.
        Column(Modifier.weight(1f)) {
            Text(title, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            // A null subtitle omits the second line, so the title alone sets the column's height.
            subtitle?.let { Text(it, color = Color.Gray, fontSize = 12.sp) }
        }
        actions()
    }
}

/** Centred message with a retry button, for failed or empty loads. */
@Composable
internal fun RetryMessage(message: String, retryText: String, onRetry: () -> Unit, modifier: Modifier = Modifier) {
    // The caller's modifier comes before the padding, so the padding sits inside whatever size or
    // position the caller sets.
    Column(modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(message, color = Color.Gray, fontSize = 15.sp)
        TextButton(onClick = onRetry) { Text(retryText, color = ElectricBlue) }
    }
}
