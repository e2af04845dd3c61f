package com.dramerio.technicalistandroid.data.network

import com.dramerio.technicalistandroid.data.crypto.CoinPriceRaw
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * CoinGecko's simple price endpoint: USD price and 24 h change for comma-joined coin ids,
 * keyed by id.
 */
interface CoinGeckoApi {

    @GET("simple/price")
    suspend fun getSimplePrices(
        @Query("ids") ids: String,
        @Query("vs_currencies") vsCurrencies: String = "usd",
        @Query("include_24hr_change") include24hrChange: Boolean = true,
    ): Map<String, CoinPriceRaw>
}
