/*
 * Renders the home-screen app widget: a title, one price line each for BTC and ETH, and a button
 * that opens MainActivity. provideGlance reads both lines from WidgetPriceCache before building
 * the layout. The widget therefore shows whatever the cache held at that moment, or "N/A" for a
 * coin that was never saved. Only WidgetPriceCache.save writes those lines, and the widget itself
 * never fetches prices. TechnicalistWidgetReceiver supplies this class to the system.
 */
package com.dramerio.technicalistandroid.ui.widget

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.Button
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.action.actionStartActivity
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.dramerio.technicalistandroid.MainActivity

class TechnicalistWidget : GlanceAppWidget() {

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // The cache is read once per provideGlance run, and the content lambda captures the two
        // strings. The lambda itself never re-reads preferences, so newer prices appear only when
        // provideGlance runs again.
        val priceCache = WidgetPriceCache(context)
        val btcLine = priceCache.getBtcLine()
        val ethLine = priceCache.getEthLine()

        provideContent {
            // Centered vertically on a dark fixed background, independent of
            // TechnicalistColorScheme, since Glance layouts do not use the Compose MaterialTheme.
            Column(
                modifier = GlanceModifier
                    .fillMaxSize()
                    .background(Color(0xFF0D0D1A))
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "🤖 Technicalist AI",
                    style = TextStyle(
                        color = ColorProvider(Color.White),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                    ),
                )

                // An empty fixed-height Box serves as vertical spacing between the title and the
                // price rows.
                Box(
                    modifier = GlanceModifier
                        .fillMaxWidth()
                        .height(6.dp),
                ) {}

                // The cached line already holds a formatted price and percent change, for example
                // "$67,890  +2.50%", so only the currency symbol is prefixed here.
                Text(
                    text = "₿  $btcLine",
                    style = TextStyle(
                        color = ColorProvider(Color(0xFF1E90FF)),
                        fontSize = 13.sp,
                    ),
                )

                Text(
                    text = "Ξ  $ethLine",
                    style = TextStyle(
                        color = ColorProvider(Color(0xFF1E90FF)),
                        fontSize = 13.sp,
                    ),
                )

                Box(
                    modifier = GlanceModifier
                        .fillMaxWidth()
                        .height(10.dp),
                ) {}

                // Tapping launches MainActivity through a start-activity action rather than a
                // callback in this process.
                Button(
                    text = "Open App →",
                    onClick = actionStartActivity<MainActivity>(),
                    modifier = GlanceModifier.fillMaxWidth(),
                )
            }
        }
    }
}
