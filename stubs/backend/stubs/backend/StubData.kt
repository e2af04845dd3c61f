// Stand-in for the market-data, news and AI-analysis sources behind the app's backend (CoinGecko
// and the analysis writers can't be had here). Own code: it reads the small files in
// stubs/backend/data and computes what the endpoints in StubBackend.kt answer from them.
package stubs.backend

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import java.io.File
import java.math.BigDecimal
import java.math.MathContext
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Locale
import kotlin.math.PI
import kotlin.math.sin

internal const val HOUR_MS = 3_600_000L
internal const val DAY_MS = 24 * HOUR_MS

/** Plain Kotlin values (maps, lists, strings, numbers, booleans) as JSON; null map values are left out. */
internal fun toJson(value: Any?): JsonElement = when (value) {
    null -> JsonNull
    is JsonElement -> value
    is Boolean -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Map<*, *> -> JsonObject(value.filterValues { it != null }.entries.associate { it.key.toString() to toJson(it.value) })
    is List<*> -> JsonArray(value.map { toJson(it) })
    else -> JsonPrimitive(value.toString())
}

/** A dollar price as plain text: cents from one dollar up, four significant digits below. */
internal fun usd(price: Double): String =
    if (price >= 1) "%.2f".format(Locale.ROOT, price)
    else BigDecimal(price).round(MathContext(4)).stripTrailingZeros().toPlainString()

internal class Coin(
    val id: String, val symbol: String, val name: String,
    val price: Double, val change24h: Double, val volume: Double, val rank: Int,
)

/** The coins of data/coins.csv (after its # comment and header lines), sorted by market-cap rank. */
internal class MarketData(file: File) {
    val coins: List<Coin> = file.readLines().filter { it.isNotBlank() && !it.startsWith("#") }.drop(1).map { line ->
        val f = line.split(',').map { it.trim() }
        Coin(f[0], f[1], f[2], f[3].toDouble(), f[4].toDouble(), f[5].toDouble(), f[6].toInt())
    }.sortedBy { it.rank }
    private val byId = coins.associateBy { it.id }

    fun coin(id: String): Coin? = byId[id.trim().lowercase()]

    /** getTopCoins: camelCase keys as CoinMarketDto reads them; no image is served. */
    fun top(perPage: Int): List<Map<String, Any?>> = coins.take(perPage.coerceIn(1, 250)).map {
        mapOf(
            "id" to it.id, "symbol" to it.symbol, "name" to it.name, "currentPrice" to it.price,
            "change24h" to it.change24h, "volume24h" to it.volume, "marketCapRank" to it.rank,
        )
    }

    /** Coins whose id, symbol or name contains the query, exact id or symbol matches first. */
    fun search(query: String): List<Map<String, Any?>> {
        val q = query.trim().lowercase()
        if (q.isEmpty()) return emptyList()
        return coins.filter { q in it.id || q in it.symbol.lowercase() || q in it.name.lowercase() }
            .sortedBy { if (it.id == q || it.symbol.lowercase() == q) 0 else 1 }
            .map { mapOf("id" to it.id, "symbol" to it.symbol, "name" to it.name) }
    }

    /** `{id: {usd, usd_24h_change}}` for the known ids among the comma-separated [ids]. */
    fun simplePrices(ids: String, withChange: Boolean = true): Map<String, Map<String, Any?>> =
        ids.split(',').mapNotNull { coin(it) }.associate {
            it.id to mapOf("usd" to it.price, "usd_24h_change" to if (withChange) it.change24h else null)
        }

    /** Hourly points over the last day for days <= 1, else daily points; the last one is now. */
    fun chart(coin: Coin, days: Int): List<Map<String, Any?>> {
        val stepHours = if (days <= 1) 1 else 24
        val count = if (days <= 1) 24 else days
        val now = System.currentTimeMillis()
        return (count downTo 0).map { i ->
            val hoursAgo = i * stepHours
            mapOf("time" to now - hoursAgo * HOUR_MS, "price" to priceAt(coin, hoursAgo.toDouble()))
        }
    }

    /**
     * A fixed curve through the coin's data: the current price now, price / (1 + change24h) a day
     * ago, and a slow wave before that.
     */
    fun priceAt(coin: Coin, hoursAgo: Double): Double {
        val days = hoursAgo / 24
        val dayAgo = coin.price / (1 + coin.change24h / 100)
        if (days <= 1) return coin.price + (dayAgo - coin.price) * days + coin.price * 0.004 * sin(PI * days * 4)
        val seed = (coin.id.hashCode() and 0xff) / 40.0
        val x = days - 1
        return dayAgo * (1 + 0.12 * (sin(seed + x / 25) - sin(seed)) + 0.02 * sin(x * 1.9))
    }

    /** Coins named in [text] by id, symbol or name, as whole words. */
    fun mentioned(text: String): List<Coin> {
        val words = text.lowercase().split(Regex("[^\\p{L}\\p{N}-]+")).toSet()
        return coins.filter { it.id in words || it.symbol.lowercase() in words || it.name.lowercase() in words }
    }
}

/** News and AI analyses per language from data/content_<lang>.json; English when a language has no file. */
internal class Content(dir: File, private val market: MarketData) {
    private val byLang: Map<String, JsonObject> = listOf("en", "fa", "ru")
        .filter { File(dir, "content_$it.json").exists() }
        .associateWith { Json.parseToJsonElement(File(dir, "content_$it.json").readText()).jsonObject }
    private val startedAt = System.currentTimeMillis()

    private fun lang(lang: String): JsonObject = byLang[lang] ?: byLang.getValue("en")

    /** The news items; publishedAt is counted back from the backend's start by each item's hoursAgo. */
    fun news(lang: String): List<Map<String, Any?>> = (lang(lang)["news"] as JsonArray).map { e ->
        val item = e.jsonObject
        fun text(key: String) = item[key]?.jsonPrimitive?.content ?: ""
        mapOf(
            "id" to text("id"), "title" to text("title"), "detail" to text("detail"), "simple" to text("simple"),
            "sourceUrl" to text("sourceUrl"),
            "publishedAt" to startedAt - (item["hoursAgo"]?.jsonPrimitive?.long ?: 0L) * HOUR_MS,
        )
    }

    /** One analysis per coin for each of the last two days, generated at 06:00 UTC. */
    fun feed(): List<Map<String, Any?>> {
        val latest = (System.currentTimeMillis() - 6 * HOUR_MS) / DAY_MS * DAY_MS + 6 * HOUR_MS
        return listOf(latest, latest - DAY_MS).flatMap { at ->
            analyses("en").keys.map { mapOf("coinKey" to it, "dateKey" to dateKey(at), "generatedAtMs" to at) }
        }
    }

    /** The full text for a coin and a past or present date, headed by the coin's price on that date. */
    fun analysis(coinKey: String, dateKey: String, lang: String): String? {
        val text = analyses(lang)[coinKey]?.jsonPrimitive?.content ?: return null
        val date = runCatching { LocalDate.parse(dateKey) }.getOrNull() ?: return null
        val at = date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli() + 6 * HOUR_MS
        if (at > System.currentTimeMillis()) return null
        val coin = market.coin(COIN_IDS[coinKey] ?: coinKey) ?: return text
        val hoursAgo = (System.currentTimeMillis() - at) / HOUR_MS.toDouble()
        val price = market.priceAt(coin, hoursAgo)
        val change = (price / market.priceAt(coin, hoursAgo + 24) - 1) * 100
        return "${coin.symbol} $dateKey: $${usd(price)} (${"%+.2f".format(Locale.ROOT, change)}% / 24h)\n\n$text"
    }

    private fun analyses(lang: String): JsonObject = lang(lang)["analyses"] as JsonObject

    private fun dateKey(ms: Long) = Instant.ofEpochMilli(ms).atZone(ZoneOffset.UTC).toLocalDate().toString()

    private companion object {
        /** The app's analysis keys (AppStrings ai_daily_analysis_*) that differ from the coin ids. */
        val COIN_IDS = mapOf("bnb" to "binancecoin", "xrp" to "ripple")
    }
}
