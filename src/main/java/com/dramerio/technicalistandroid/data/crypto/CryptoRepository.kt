/*
 * Supplies crypto prices, coin search, top-coin lists and price charts from two network APIs,
 * turning any failure into an empty result. fetchPrices calls CoinGecko directly for a fixed set
 * of ids and maps the response into CoinPrice values with ticker symbols. The other methods wrap a
 * typed request in FunctionRequest, send it to the cloud-functions API and unwrap the list or map
 * from its value. Search queries first pass through an alias table, so local-language coin names
 * are sent as CoinGecko ids.
 */
package com.dramerio.technicalistandroid.data.crypto

import com.dramerio.technicalistandroid.data.network.CloudFunctionsApi
import com.dramerio.technicalistandroid.data.network.CoinGeckoApi
import com.dramerio.technicalistandroid.data.network.model.CoinMarketDto
import com.dramerio.technicalistandroid.data.network.model.CoinPricePointDto
import com.dramerio.technicalistandroid.data.network.model.CoinSearchRequest
import com.dramerio.technicalistandroid.data.network.model.CoinSearchResultDto
import com.dramerio.technicalistandroid.data.network.model.CoinSimplePriceDto
import com.dramerio.technicalistandroid.data.network.model.FunctionRequest
import com.dramerio.technicalistandroid.data.network.model.GetCoinChartRequest
import com.dramerio.technicalistandroid.data.network.model.GetCoinPriceRequest
import com.dramerio.technicalistandroid.data.network.model.GetTopCoinsRequest

class CryptoRepository(
    private val coinGeckoApi: CoinGeckoApi,
    private val cloudApi: CloudFunctionsApi
) {
    /**
     * The order here sets the order of fetchPrices results; ids missing from the response are
     * dropped.
     */
    private val ids = listOf("bitcoin", "ethereum", "binancecoin", "solana", "ripple", "cardano", "dogecoin")
    /**
     * Ids with no entry here fall back to their uppercase id as the symbol.
     */
    private val symbolMap = mapOf(
        "bitcoin" to "BTC",
        "ethereum" to "ETH",
        "binancecoin" to "BNB",
        "solana" to "SOL",
        "ripple" to "XRP",
        "cardano" to "ADA",
        "dogecoin" to "DOGE"
    )

    // Persian and Russian names mapped to CoinGecko ids
    private val coinAliases = listOf(
        "bitcoin" to listOf("بیت کوین", "بیت\u200cکوین", "بیتکوین", "биткоин", "биткойн"),
        "ethereum" to listOf("اتریوم", "اتر", "эфириум", "эфир"),
        "binancecoin" to listOf("بایننس کوین", "بایننس", "байнанс койн", "байнанс"),
        "solana" to listOf("سولانا", "солана"),
        "ripple" to listOf("ریپل", "рипл"),
        "cardano" to listOf("کاردانو", "кардано"),
        "dogecoin" to listOf("دوج کوین", "دوج", "доджкоин", "доге"),
        "tether" to listOf("تتر", "тезер"),
        "usd-coin" to listOf("یو اس دی کوین", "یواسدی کوین"),
        "litecoin" to listOf("لایت کوین", "لایتکوین", "лайткоин"),
        "polkadot" to listOf("پولکادات", "پولکادوت", "полкадот"),
        "shiba-inu" to listOf("شیبا اینو", "شیبا", "шиба ину"),
        "tron" to listOf("ترون", "трон"),
        "avalanche-2" to listOf("اولانچ", "آوالانچ", "اوالانچ", "аваланч"),
        "chainlink" to listOf("چین لینک", "چینلینک", "чейнлинк"),
        "matic-network" to listOf("پالیگان", "پولیگان", "متیک", "полигон"),
        "uniswap" to listOf("یونی سواپ", "یونیسواپ", "юнисвап"),
        "the-open-network" to listOf("تون کوین", "تون", "тонкоин"),
        "near" to listOf("نیر پروتکل", "нир протокол"),
        "cosmos" to listOf("کازماس", "کیهان", "космос")
    )

    /**
     * Gives the id of the first matching alias, else the original query, trimming and case
     * included. Entries are checked in list order, so earlier ids win when several aliases match.
     */
    private fun resolvedQuery(query: String): String {
        val normalized = query.trim().lowercase()
        // A blank query would be contained in every alias and resolve to "bitcoin", so it is
        // returned unchanged instead.
        if (normalized.isEmpty()) return query
        for ((englishId, aliases) in coinAliases) {
            for (alias in aliases) {
                val aliasLower = alias.lowercase()
                // Matching is loose: a query containing an alias, or a fragment contained in an
                // alias, also counts, so a partial name still resolves.
                if (normalized == aliasLower || normalized.contains(aliasLower) || aliasLower.contains(normalized)) {
                    return englishId
                }
            }
        }
        return query
    }

    suspend fun fetchPrices(): List<CoinPrice> = runCatching {
        // One request covers all ids, sent as a single comma-joined string.
        val response = coinGeckoApi.getSimplePrices(ids.joinToString(","))
        ids.mapNotNull { id ->
            val item = response[id] ?: return@mapNotNull null
            CoinPrice(
                id = id,
                symbol = symbolMap[id] ?: id.uppercase(),
                price = item.usd,
                change24h = item.usd24hChange
            )
        }
    }.getOrElse { emptyList() }

    suspend fun searchCoins(query: String): List<CoinSearchResultDto> = runCatching {
        val resolved = resolvedQuery(query)
        // Both a null value and a null coins list yield an empty list.
        cloudApi.searchCoins(FunctionRequest(CoinSearchRequest(query = resolved))).value?.coins.orEmpty()
    }.getOrElse { emptyList() }

    /**
     * The page size defaults to 50 and is passed to the function unchanged.
     */
    suspend fun getTopCoins(perPage: Int = 50): List<CoinMarketDto> = runCatching {
        cloudApi.getTopCoins(FunctionRequest(GetTopCoinsRequest(perPage = perPage))).value?.coins.orEmpty()
    }.getOrElse { emptyList() }

    suspend fun getCoinChart(coinId: String, days: Int): List<CoinPricePointDto> = runCatching {
        // Chart points come back as a list and are empty when the value or its points are null.
        cloudApi.getCoinChart(FunctionRequest(GetCoinChartRequest(coinId = coinId, days = days))).value?.points.orEmpty()
    }.getOrElse { emptyList() }

    suspend fun getCoinPrice(ids: List<String>): Map<String, CoinSimplePriceDto> = runCatching {
        // An empty list returns from the function at once, with no request sent.
        if (ids.isEmpty()) return emptyMap()
        // Sorting makes any order of the same ids give one key, e.g. [ethereum, bitcoin] and
        // [bitcoin, ethereum] both become "bitcoin,ethereum".
        val idsKey = ids.sorted().joinToString(",")
        cloudApi.getCoinPrice(FunctionRequest(GetCoinPriceRequest(ids = idsKey))).value?.prices.orEmpty()
    }.getOrElse { emptyMap() }
}
