/*
 * Shows one coin's price and a chart the user can switch between four periods. Two LaunchedEffects
 * fetch from the repository. The price effect depends on coinId and the retry counter. The chart
 * effect also depends on the selected days, so picking a chip reloads only the chart, while retry
 * reloads both. The chart slot switches between a spinner, a retry message and PriceChart
 * according to the points state, and PriceChart rescales the points to fill its canvas.
 */
package com.dramerio.technicalistandroid.ui.screens.coins

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dramerio.technicalistandroid.data.crypto.CryptoRepository
import com.dramerio.technicalistandroid.data.network.model.CoinPricePointDto
import com.dramerio.technicalistandroid.data.network.model.CoinSimplePriceDto
import com.dramerio.technicalistandroid.localization.LocalizationManager
import com.dramerio.technicalistandroid.ui.theme.ElectricBlue
import com.dramerio.technicalistandroid.ui.theme.LuxuryBlack

/** Chart periods: label and the days sent to getCoinChart. */
private val periods = listOf("24H" to 1, "7D" to 7, "30D" to 30, "1Y" to 365)

/** Current price and 24 h change of one coin, with a line chart of the chosen period. */
@Composable
fun CoinDetailScreen(
    coinId: String,
    symbol: String,
    name: String,
    repository: CryptoRepository,
    localizationManager: LocalizationManager,
    onBack: () -> Unit,
) {
    val loc = localizationManager
    // Starts at 7 so the "7D" chip is selected on first show; a value that matches none of the
    // periods' day counts would leave no chip selected.
    var days by remember { mutableIntStateOf(7) }
    // Bumped by retry so the same period loads again.
    var attempt by remember { mutableIntStateOf(0) }
    var price by remember { mutableStateOf<CoinSimplePriceDto?>(null) }
    var points by remember { mutableStateOf<List<CoinPricePointDto>?>(null) }

    // Only this coin's entry is read from the returned map; when the reply has none, price stays
    // null and the price row stays hidden, and on retry the old price stays until the new one
    // arrives.
    LaunchedEffect(coinId, attempt) { price = repository.getCoinPrice(listOf(coinId))[coinId] }
    LaunchedEffect(coinId, days, attempt) {
        // Clearing first brings the spinner back while the new period loads, instead of leaving
        // the old period's line on screen.
        points = null
        points = repository.getCoinChart(coinId, days)
    }

    Column(Modifier.fillMaxSize().background(LuxuryBlack).windowInsetsPadding(WindowInsets.systemBars)) {
        FeatureTopBar(name, onBack, symbol.uppercase())
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            price?.let {
                Row(verticalAlignment = Alignment.Bottom, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    Text(formatUsd(it.usd), color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Bold)
                    Text(formatChange(it.change24h), color = if (it.change24h >= 0) PriceUp else PriceDown, fontSize = 15.sp)
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                periods.forEach { (label, periodDays) ->
                    FilterChip(
                        selected = periodDays == days,
                        onClick = { days = periodDays },
                        label = { Text(label) },
                        colors = FilterChipDefaults.filterChipColors(
                            labelColor = Color.Gray,
                            selectedContainerColor = ElectricBlue,
                            selectedLabelColor = Color.White,
                        ),
                    )
                }
            }
            Box(Modifier.fillMaxWidth().height(240.dp), Alignment.Center) {
                // Copied to a local val so the null and size checks can smart-cast; the delegated
                // state property cannot be smart-cast.
                val current = points
                when {
                    current == null -> CircularProgressIndicator(color = ElectricBlue)
                    // Fewer than two points, whether an empty or single-point reply, cannot form a
                    // line, so this case offers retry; the check also guarantees PriceChart a
                    // non-empty list for first() and last().
                    current.size < 2 -> RetryMessage(loc.t("generic_load_error"), loc.t("retry"), { attempt++ })
                    else -> PriceChart(current, Modifier.fillMaxSize())
                }
            }
        }
    }
}

/** Line through the points, scaled so the lowest and highest prices touch the edges. */
@Composable
private fun PriceChart(points: List<CoinPricePointDto>, modifier: Modifier) {
    // The whole line is coloured by comparing the last price with the first, so 100 then 95 gives
    // PriceDown, and equal prices give PriceUp.
    val color = if (points.last().price >= points.first().price) PriceUp else PriceDown
    Canvas(modifier) {
        val minT = points.minOf { it.time }
        // When all timestamps are equal the span would be zero and divide by zero, so it falls
        // back to 1.0; a flat price is handled the same way below.
        val spanT = (points.maxOf { it.time } - minT).takeIf { it > 0 } ?: 1.0
        val minP = points.minOf { it.price }
        val spanP = (points.maxOf { it.price } - minP).takeIf { it > 0 } ?: 1.0
        val path = Path()
        // x maps time linearly onto the width, and y subtracts the price fraction from 1 because
        // canvas y grows downward. With prices 100 to 200 on a 240-pixel height, 200 lands at y 0,
        // 150 at 120 and 100 at 240; times 0, 50 and 100 on a 300-pixel width land at x 0, 150 and
        // 300.
        points.forEachIndexed { i, p ->
            val o = Offset(
                ((p.time - minT) / spanT * size.width).toFloat(),
                ((1 - (p.price - minP) / spanP) * size.height).toFloat(),
            )
            if (i == 0) path.moveTo(o.x, o.y) else path.lineTo(o.x, o.y)
        }
        // The Stroke style draws only the line, where the default fill would shade a closed shape.
        drawPath(path, color, style = Stroke(2.dp.toPx()))
    }
}
