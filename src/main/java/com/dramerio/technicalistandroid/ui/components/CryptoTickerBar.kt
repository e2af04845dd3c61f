package com.dramerio.technicalistandroid.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowDropUp
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dramerio.technicalistandroid.data.crypto.CoinPrice
import com.dramerio.technicalistandroid.ui.theme.ElectricBlue
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.delay
import kotlin.math.abs
import kotlin.math.roundToInt

private val PositiveGreen = Color(0xFF2ECC71)
private val NegativeRed = Color(0xFFE74C3C)

@Composable
fun CryptoTickerBar(coins: List<CoinPrice>, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(44.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(Color.White.copy(alpha = 0.05f))
            .border(1.dp, ElectricBlue.copy(alpha = 0.3f), RoundedCornerShape(14.dp)),
        contentAlignment = Alignment.CenterStart
    ) {
        // The ticker always scrolls in the same direction; force LTR so the
        // Row's layout doesn't mirror in right-to-left locales.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            // An empty list shows the loading row instead of the ticker, so SmoothTickerRow is
            // only entered with at least one coin.
            if (coins.isEmpty()) {
                Row(
                    modifier = Modifier.padding(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(14.dp),
                        color = ElectricBlue,
                        strokeWidth = 2.dp
                    )
                    Text(
                        "Loading live prices...",
                        color = Color.Gray,
                        fontSize = 12.sp
                    )
                }
            } else {
                SmoothTickerRow(coins)
            }
        }
    }
}

/**
 * Continuously-scrolling marquee ticker.
 *
 * Two identical copies of the content sit side-by-side. We translate them
 * right-to-left by letting the Row lay out at its **unbounded natural width**
 * (we override the measure to give it Int.MAX_VALUE), then animate from 0 to
 * -copyWidth where copyWidth is the measured width of a single copy. Since
 * the Row is so much wider than its parent Box, nothing gets squeezed or
 * wrapped — regardless of how many coin chips we add. When the scroll hits
 * -copyWidth, the second copy has taken the first copy's exact position, and
 * we snap back to 0 for a perfectly seamless loop.
 */
@Composable
private fun SmoothTickerRow(coins: List<CoinPrice>) {
    var copyWidth by remember { mutableIntStateOf(0) }
    // Translation is applied in graphicsLayer rather than offset, so each animation frame only
    // redraws and does not re-measure the Row.
    val offsetX = remember { Animatable(0f) }
    val density = LocalDensity.current.density

    // Keyed on Unit, so the loop is not restarted when coins change. New widths are picked up
    // through copyWidth on the next cycle instead.
    LaunchedEffect(Unit) {
        while (true) {
            // Read once per cycle so a width change during an animation only takes effect on the
            // next loop, never mid-tween.
            val width = copyWidth
            if (width <= 0) {
                // Wait for the first measure pass to tell us real size.
                delay(16)
                continue
            }
            // Duration scales with the copy width in dp (25 ms per dp), with
            // a 4 second floor, so the scroll speed stays constant.
            val durationMs = (width * 25f / density).roundToInt()
                .coerceAtLeast(4000)
            // A single linear tween covers one full copy width. At -width the second copy sits
            // exactly where the first began, so the jump back to 0 below is invisible. Example: a
            // 1200 px copy at density 3 is 400 dp, giving 10000 ms.
            offsetX.animateTo(
                targetValue = -width.toFloat(),
                animationSpec = tween(durationMillis = durationMs, easing = LinearEasing)
            )
            offsetX.snapTo(0f)
        }
    }

    Row(
        modifier = Modifier
            .graphicsLayer { translationX = offsetX.value }
            .layout { measurable, constraints ->
                // Don't let the Row's intrinsic maxWidth squeeze the two
                // copies into the Box's width — we want each copy to keep its
                // natural width so the combined two-copy width is
                // 2*copyWidth and we can loop seamlessly.
                val placeable = measurable.measure(
                    constraints.copy(maxWidth = Int.MAX_VALUE)
                )
                // The reported width stays the parent's max, so the Box never grows to fit the
                // two-copy Row. Placing at 0 keeps the Row's start at the Box's left edge before
                // translation.
                layout(constraints.maxWidth, placeable.height) {
                    placeable.placeRelative(0, 0)
                }
            }
            .onSizeChanged { size ->
                // Single-copy width = half of the measured two-copy Row width.
                val half = size.width / 2
                // Zero widths are ignored so the loop keeps waiting rather than animating to 0.
                // Equal values are skipped to avoid needless state writes and recomposition.
                if (half > 0 && half != copyWidth) {
                    copyWidth = half
                }
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both copies must render identical content. If one differs in width, halving the Row
        // width no longer gives a single copy's width and the loop visibly jumps.
        TickerContent(coins)
        TickerContent(coins)
    }
}

@Composable
private fun TickerContent(coins: List<CoinPrice>) {
    // The 11 dp padding on each side adds up to 22 dp between the two copies, matching the chip
    // spacing so the seam looks like a normal gap.
    Row(
        modifier = Modifier.padding(horizontal = 11.dp),
        horizontalArrangement = Arrangement.spacedBy(22.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        for (coin in coins) {
            CoinChip(coin)
        }
    }
}

@Composable
private fun CoinChip(coin: CoinPrice) {
    // A change of exactly 0 counts as up and shows green.
    val up = coin.change24h >= 0
    val changeColor = if (up) PositiveGreen else NegativeRed

    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Text(
            text = coin.symbol,
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = formatCoinPrice(coin.price),
            color = Color.Gray,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium
        )
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            Icon(
                imageVector = if (up) Icons.Filled.ArrowDropUp else Icons.Filled.ArrowDropDown,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = changeColor
            )
            // The sign is dropped because the arrow and colour already show direction. Locale.US
            // keeps the decimal point fixed, e.g. -2.34 becomes "2.3%".
            Text(
                text = String.format(Locale.US, "%.1f%%", abs(coin.change24h)),
                color = changeColor,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

private fun formatCoinPrice(price: Double): String {
    val formatter = NumberFormat.getNumberInstance(Locale.US).apply {
        // Prices of 1 or more show whole units, e.g. 43210.7 becomes "$43,211". Smaller prices
        // keep up to 4 decimals, e.g. 0.123456 becomes "$0.1235".
        maximumFractionDigits = if (price >= 1.0) 0 else 4
    }
    return "$" + formatter.format(price)
}
