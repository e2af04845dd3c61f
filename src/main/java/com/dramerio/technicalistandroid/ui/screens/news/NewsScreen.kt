/*
 * Shows the news feed from NewsViewModel's uiState: a spinner while loading, a retry message when
 * there are no items, and otherwise a lazy list of cards. Each card downloads and decodes its own
 * image off the main thread, keyed on the image URL, and opens the item's source link through the
 * platform URI handler when tapped. Every label apart from the item's own fields is looked up
 * through LocalizationManager.t.
 */
package com.dramerio.technicalistandroid.ui.screens.news

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dramerio.technicalistandroid.localization.LocalizationManager
import com.dramerio.technicalistandroid.ui.screens.coins.FeatureTopBar
import com.dramerio.technicalistandroid.ui.screens.coins.RetryMessage
import com.dramerio.technicalistandroid.ui.theme.ElectricBlue
import com.dramerio.technicalistandroid.ui.theme.LuxuryBlack
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun NewsScreen(viewModel: NewsViewModel, localizationManager: LocalizationManager, onBack: () -> Unit) {
    // collectAsStateWithLifecycle collects only while the screen is at least STARTED, so state set
    // while it was in the background is picked up on return.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val loc = localizationManager

    Column(Modifier.fillMaxSize().background(LuxuryBlack).windowInsetsPadding(WindowInsets.systemBars)) {
        FeatureTopBar(loc.t("news"), onBack, loc.t("news_daily_info"))
        // isLoading is checked first; because load() starts from a fresh state with no items,
        // checking emptiness first would flash the retry message during every reload.
        when {
            state.isLoading -> Box(Modifier.fillMaxSize(), Alignment.Center) { CircularProgressIndicator(color = ElectricBlue) }
            state.items.isEmpty() -> Box(Modifier.fillMaxSize(), Alignment.Center) {
                // Retry calls load, which puts the screen back into the loading branch; a fetch
                // that yields no items lands here again.
                RetryMessage(loc.t("news_empty"), loc.t("retry"), viewModel::load)
            }
            else -> LazyColumn(
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                // Keys must be unique; keying by id keeps each card's composition, including its
                // already downloaded image, attached to the same item when the list is replaced.
                items(state.items, key = { it.id }) { NewsCard(it, loc) }
            }
        }
    }
}

@Composable
private fun NewsCard(item: NewsItemUi, loc: LocalizationManager) {
    val uriHandler = LocalUriHandler.current
    // Plain download and decode; a failed or missing image leaves the card without one.
    val image by produceState<ImageBitmap?>(null, item.imageUrl) {
        // A null URL gives null without touching the network. produceState reruns when imageUrl
        // changes and cancels the download when the card leaves composition, for example when it
        // scrolls off.
        value = item.imageUrl?.let { url ->
            withContext(Dispatchers.IO) {
                // runCatching turns a malformed URL or a network error into null, and decodeStream
                // returns null for data it cannot decode, so both cases end with no image; use
                // closes the stream either way.
                runCatching { URL(url).openStream().use { BitmapFactory.decodeStream(it) }?.asImageBitmap() }.getOrNull()
            }
        }
    }
    Column(
        Modifier.fillMaxWidth().background(Color.White.copy(0.05f), RoundedCornerShape(16.dp)).padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The card first composes without the image and grows by the 160dp image once the download
        // finishes.
        image?.let {
            Image(it, null, Modifier.fillMaxWidth().height(160.dp).clip(RoundedCornerShape(12.dp)), contentScale = ContentScale.Crop)
        }
        Text(item.title, color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.Bold)
        Text(item.detail, color = Color.White.copy(0.85f), fontSize = 14.sp)
        // The plain-language explanation sits in its own tinted box under the detail text.
        Column(Modifier.fillMaxWidth().background(ElectricBlue.copy(0.12f), RoundedCornerShape(12.dp)).padding(10.dp)) {
            Text(loc.t("news_simple_terms"), color = ElectricBlue, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
            Text(item.simple, color = Color.White, fontSize = 14.sp)
        }
        // runCatching swallows any exception from openUri, such as when no app can open the link,
        // so a bad source URL does nothing instead of crashing the tap.
        Text(
            loc.t("news_source"),
            color = ElectricBlue,
            fontSize = 13.sp,
            modifier = Modifier.clickable { runCatching { uriHandler.openUri(item.sourceUrl) } },
        )
    }
}
