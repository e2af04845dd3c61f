package com.dramerio.technicalistandroid.data.network

import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the Retrofit clients. Base URLs come from the JVM system properties
 * `technicalist.functions.url` and `technicalist.coingecko.url` (default: the backend on this
 * machine), read each time a client is created. Retrofit needs them to end in `/`.
 */
object NetworkModule {

    private const val DEFAULT_BASE_URL = "http://localhost:8080/"

    /** Reply keys the models lack are skipped, and a null for a non-null field takes its default. */
    private val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
    }

    private fun baseUrl(property: String): String = System.getProperty(property, DEFAULT_BASE_URL)

    private fun retrofit(baseUrl: String, client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()

    fun createCloudFunctionsApi(): CloudFunctionsApi =
        retrofit(baseUrl("technicalist.functions.url"), OkHttpClient())
            .create(CloudFunctionsApi::class.java)

    /** Same backend, with long timeouts for chart image generation. */
    fun createSlowCloudFunctionsApi(): CloudFunctionsApi {
        val client = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(180, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
        return retrofit(baseUrl("technicalist.functions.url"), client)
            .create(CloudFunctionsApi::class.java)
    }

    fun createCoinGeckoApi(): CoinGeckoApi =
        retrofit(baseUrl("technicalist.coingecko.url"), OkHttpClient())
            .create(CoinGeckoApi::class.java)
}
