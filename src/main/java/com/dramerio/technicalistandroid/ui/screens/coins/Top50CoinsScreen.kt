/*
 * Shows the top coins list and defines the price colours and formatters that the detail screen
 * also uses. The screen collects Top50CoinsViewModel's state and shows a spinner, a retry message
 * or the list, in that order of priority, and retry calls load again. Each row shows the rank,
 * name, symbol with 24 h volume, price and change. A tap passes the row's CoinMarketDto to
 * onCoinClick.
 */
package com.dramerio.technicalistandroid.ui.screens.coins

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dramerio.technicalistandroid.data.network.model.CoinMarketDto
import com.dramerio.technicalistandroid.localization.LocalizationManager
import com.dramerio.technicalistandroid.ui.theme.ElectricBlue
import com.dramerio.technicalistandroid.ui.theme.LuxuryBlack
import java.util.Locale

/**
 * Shared with the detail screen; a change of exactly zero uses PriceUp, because callers test >= 0.
 */
internal val PriceUp = Color(0xFF34C759)
internal val PriceDown = Color(0xFFFF3B30)

/** US-dollar price with more decimals for small prices. */
internal fun formatUsd(value: Double): String =
    "$" + if (value >= 1) String.format(Locale.US, "%,.2f", value) else String.format(Locale.US, "%.6f", value)

/**
 * Always prints a sign and two decimals under US formatting, so 2.5 gives "+2.50%", -1.234 gives
 * "-1.23%" and 0.0 gives "+0.00%".
 */
internal fun formatChange(value: Double): String = String.format(Locale.US, "%+.2f%%", value)

@Composable
fun Top50CoinsScreen(
    viewModel: Top50CoinsViewModel,
    localizationManager: LocalizationManager,
    onBack: () -> Unit,
    onCoinClick: (CoinMarketDto) -> Unit,
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val loc = localizationManager

    Column(Modifier.fillMaxSize().background(LuxuryBlack).windowInsetsPadding(WindowInsets.systemBars)) {
        FeatureTopBar(loc.t("top_coins"), onBack, loc.t("top_coins_subtitle"))
        when {
            // Loading is checked first, so an error never shows during a reload; load also clears
            // the error when it starts.
            state.isLoading -> Box(Modifier.fillMaxSize(), Alignment.Center) { CircularProgressIndicator(color = ElectricBlue) }
            // The error text arrives already localized from the view model, so the screen only
            // adds the retry label.
            state.error != null -> Box(Modifier.fillMaxSize(), Alignment.Center) {
                RetryMessage(state.error.orEmpty(), loc.t("retry"), viewModel::load)
            }
            else -> LazyColumn(Modifier.fillMaxSize()) {
                // Keyed by coin id so rows keep their identity across reloads, which requires
                // unique ids.
                items(state.coins, key = { it.id }) { coin ->
                    CoinRow(coin, loc.t("volume_24h")) { onCoinClick(coin) }
                    // A divider follows every row, including the last.
                    HorizontalDivider(color = Color.White.copy(0.06f))
                }
            }
        }
    }
}

@Composable
private fun CoinRow(coin: CoinMarketDto, volumeLabel: String, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A missing rank leaves the cell blank, and the fixed 32 dp width keeps names aligned
        // across rows.
        Text("${coin.marketCapRank ?: ""}", Modifier.width(32.dp), color = Color.Gray, fontSize = 13.sp)
        Column(Modifier.weight(1f)) {
            Text(coin.name, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
            Text(
                "${coin.symbol.uppercase()} · $volumeLabel ${formatUsd(coin.volume24h)}",
                color = Color.Gray,
                fontSize = 12.sp,
            )
        }
        Column(horizontalAlignment = Alignment.End) {
            // formatUsd switches at 1, so 43250.5 shows as "$43,250.50" and 0.000123 as
            // "$0.000123"; Locale.US keeps the grouping and decimal marks fixed in any device
            // language.
            Text(formatUsd(coin.currentPrice), color = Color.White, fontSize = 15.sp, textAlign = TextAlign.End)
            Text(formatChange(coin.change24h), color = if (coin.change24h >= 0) PriceUp else PriceDown, fontSize = 12.sp)
        }
    }
}
