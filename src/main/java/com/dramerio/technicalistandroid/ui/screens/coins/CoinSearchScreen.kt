/*
 * Renders coin search from CoinSearchViewModel's state. A blank query shows the popular list under
 * a heading, and any other query shows search results. Typing goes straight to onQueryChange, and
 * each state emission recomposes the screen, which picks a spinner, a retry message, an empty text
 * or the list. A tapped row hands its CoinSearchResultDto to onCoinClick.
 */
package com.dramerio.technicalistandroid.ui.screens.coins

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dramerio.technicalistandroid.data.network.model.CoinSearchResultDto
import com.dramerio.technicalistandroid.localization.LocalizationManager
import com.dramerio.technicalistandroid.ui.theme.ElectricBlue
import com.dramerio.technicalistandroid.ui.theme.LuxuryBlack

@Composable
fun CoinSearchScreen(
    viewModel: CoinSearchViewModel,
    localizationManager: LocalizationManager,
    onBack: () -> Unit,
    onCoinClick: (CoinSearchResultDto) -> Unit,
) {
    // Lifecycle-aware collection stops gathering updates while the screen is below the started
    // state.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val loc = localizationManager
    // isBlank treats a whitespace-only query like an empty one, matching the view model, which
    // runs no search for such a query.
    val blank = state.query.isBlank()
    // popular is never null, so shown can be null only for a non-blank query whose search is still
    // pending.
    val shown = if (blank) state.popular else state.results

    Column(Modifier.fillMaxSize().background(LuxuryBlack).windowInsetsPadding(WindowInsets.systemBars)) {
        FeatureTopBar(loc.t("coin_search"), onBack)
        OutlinedTextField(
            value = state.query,
            onValueChange = viewModel::onQueryChange,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            placeholder = { Text(loc.t("coin_search_placeholder")) },
            leadingIcon = { Icon(Icons.Filled.Search, null, tint = Color.Gray) },
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = Color.White,
                unfocusedTextColor = Color.White,
                focusedBorderColor = ElectricBlue,
            ),
        )
        if (blank) {
            Text(
                loc.t("coin_search_popular"),
                Modifier.padding(16.dp),
                color = Color.Gray,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
        when {
            // Covers a pending search and any load of the popular list; the blank check keeps
            // isLoading, which belongs to the popular list, from hiding search results.
            shown == null || (blank && state.isLoading) -> Box(Modifier.fillMaxSize(), Alignment.Center) {
                CircularProgressIndicator(color = ElectricBlue)
            }
            // An empty popular list after loading is treated as a failed load and offers
            // loadPopular again.
            shown.isEmpty() && blank -> Box(Modifier.fillMaxSize(), Alignment.Center) {
                RetryMessage(loc.t("generic_load_error"), loc.t("retry"), viewModel::loadPopular)
            }
            // An empty search result is a normal outcome, so only a message is shown, with no
            // retry.
            shown.isEmpty() -> Box(Modifier.fillMaxSize(), Alignment.Center) {
                Text(loc.t("coin_search_empty"), color = Color.Gray)
            }
            else -> LazyColumn(Modifier.fillMaxSize()) {
                // Rows are keyed by coin id, so ids must be unique within one list.
                items(shown, key = { it.id }) { coin ->
                    Column(Modifier.fillMaxWidth().clickable { onCoinClick(coin) }.padding(horizontal = 16.dp, vertical = 12.dp)) {
                        Text(coin.name, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                        Text(coin.symbol.uppercase(), color = Color.Gray, fontSize = 12.sp)
                    }
                }
            }
        }
    }
}
