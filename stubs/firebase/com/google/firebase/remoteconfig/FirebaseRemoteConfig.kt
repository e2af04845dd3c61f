// Stand-in for Firebase Remote Config, which is not served here. Own code written from the app's
// callers (ForceUpdateManager, AnnouncementManager). It keeps the defaults the app sets, and
// fetchAndActivate posts `{"data":{}}` to `getRemoteConfig` on the stub backend (base URL from the
// `technicalist.functions.url` system property, as the app's functions use) and activates the
// `result` object it replies with.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

class FirebaseRemoteConfig private constructor() {

    @Volatile private var defaults: Map<String, String> = emptyMap()
    @Volatile private var active: Map<String, String> = emptyMap()
    @Volatile private var minimumFetchIntervalMs = 3600_000L
    @Volatile private var lastFetchMs = 0L

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        minimumFetchIntervalMs = settings.minimumFetchIntervalInSeconds * 1000
        return done()
    }

    fun setDefaultsAsync(values: Map<String, Any>): Task<Void> {
        defaults = values.mapValues { it.value.toString() }
        return done()
    }

    /**
     * Fetches the current values on a background thread and activates them; succeeds with true
     * when values were activated, false when the last fetch is younger than the minimum interval.
     * An HTTP or parse failure fails the task and leaves the active values as they were.
     */
    fun fetchAndActivate(): Task<Boolean> {
        val source = TaskCompletionSource<Boolean>()
        if (lastFetchMs != 0L && System.currentTimeMillis() - lastFetchMs < minimumFetchIntervalMs) {
            source.setResult(false)
            return source.task
        }
        thread(name = "remote-config-fetch") {
            try {
                active = fetch()
                lastFetchMs = System.currentTimeMillis()
                source.setResult(true)
            } catch (e: Exception) {
                source.setException(e)
            }
        }
        return source.task
    }

    fun getString(key: String): String = value(key) ?: ""

    fun getLong(key: String): Long = value(key)?.toLongOrNull() ?: 0L

    fun getBoolean(key: String): Boolean = value(key)?.toBoolean() ?: false

    private fun value(key: String): String? = active[key] ?: defaults[key]

    private fun fetch(): Map<String, String> {
        val baseUrl = System.getProperty("technicalist.functions.url", "http://localhost:8080/")
        val connection = URL(baseUrl + "getRemoteConfig").openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write("""{"data":{}}""".toByteArray()) }
            if (connection.responseCode !in 200..299) error("getRemoteConfig: HTTP ${connection.responseCode}")
            val body = connection.inputStream.bufferedReader().use { it.readText() }
            val result = Json.parseToJsonElement(body).jsonObject.getValue("result").jsonObject
            // Values are kept as text, as the defaults are, and read back by type in the getters.
            return result.mapValues { (it.value as JsonPrimitive).content }
        } finally {
            connection.disconnect()
        }
    }

    private fun done(): Task<Void> = TaskCompletionSource<Void>().apply { setResult(null) }.task

    companion object {
        internal val instance = FirebaseRemoteConfig()
    }
}
