/*
 * Stores preformatted BTC and ETH display lines in private SharedPreferences, so the widget can
 * show prices without a data source of its own. save formats and writes each coin it finds. The
 * getters return the stored strings, or "N/A" if nothing was saved.
 */
package com.dramerio.technicalistandroid.ui.widget

import android.content.Context
import android.content.SharedPreferences
import com.dramerio.technicalistandroid.data.crypto.CoinPrice
import java.text.NumberFormat
import java.util.Locale

class WidgetPriceCache(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Coins are matched by symbol, ignoring case, and the first match wins. A coin absent from the
     * list keeps its previous line, and an empty list writes nothing.
     */
    fun save(coins: List<CoinPrice>) {
        val btc = coins.find { it.symbol.equals("BTC", ignoreCase = true) }
        val eth = coins.find { it.symbol.equals("ETH", ignoreCase = true) }
        prefs.edit().apply {
            if (btc != null) putString(KEY_BTC, formatLine(btc))
            if (eth != null) putString(KEY_ETH, formatLine(eth))
            apply()
        }
    }

    fun getBtcLine(): String = prefs.getString(KEY_BTC, "N/A") ?: "N/A"
    fun getEthLine(): String = prefs.getString(KEY_ETH, "N/A") ?: "N/A"

    private fun formatLine(coin: CoinPrice): String {
        val price = formatPrice(coin.price)
        val change = coin.change24h
        // Only non-negative changes get an explicit plus sign, because negatives already carry a
        // minus: 2.5 gives "+2.50%" and -1.234 gives "-1.23%".
        val sign = if (change >= 0) "+" else ""
        val pct = String.format("%.2f", change)
        return "$${price}  ${sign}${pct}%"
    }

    private fun formatPrice(price: Double): String {
        // Prices of 1 or more are rounded to whole units with US grouping, so 67890.4 becomes
        // "67,890". Smaller prices keep six decimals, so 0.00012345 becomes "0.000123".
        return if (price >= 1.0) {
            val fmt = NumberFormat.getNumberInstance(Locale.US)
            fmt.maximumFractionDigits = 0
            fmt.format(price)
        } else {
            String.format("%.6f", price)
        }
    }

    companion object {
        private const val PREFS_NAME = "technicalist_widget"
        private const val KEY_BTC = "btc_line"
        private const val KEY_ETH = "eth_line"
    }
}
