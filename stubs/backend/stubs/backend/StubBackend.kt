// Stand-in for the app's cloud-function backend and for the CoinGecko simple/price call, which
// can't be had here. Own code written from the app's callers (CloudFunctionsApi, AuthRepository,
// CryptoRepository): a JDK HttpServer on localhost that answers `POST /<function>` with body
// `{"data":{…}}` by HTTP 200 `{"result":{…}}`, and `GET /simple/price`. Accounts, one-time codes,
// alerts, push tokens and quotas live in memory; market data, news and analyses come from
// stubs/backend/data (StubData.kt). The AI chat, transcription, chart drawing and push delivery
// are not rebuilt: plain answers computed from each request stand in for them. Trial, licence and
// purchase checks stay in force: no code, key or setting here unlocks premium or a subscription.
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.Instant
import java.util.Base64
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class StubBackend(dataDir: File = File("stubs/backend/data")) {

    /** Length of a new account's trial, counted from its creation; 0 ends every trial. */
    @Volatile var trialMillis: Long = 3 * DAY_MS

    /** The JSON object that getRemoteConfig serves, read on every call. */
    @Volatile var remoteConfigFile: File = File(dataDir, "remote_config.json")

    /** How long chatWithAI waits before it answers, as a slow model would; other calls go on meanwhile. */
    @Volatile var chatDelayMillis: Long = 0

    private val market = MarketData(File(dataDir, "coins.csv"))
    private val content = Content(dataDir, market)

    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    val port: Int get() = server?.address?.port ?: error("StubBackend is not started")
    val url: String get() = "http://localhost:$port/"

    private class Code(val code: String, val expiresAt: Long)
    private class Alert(val id: String, val coinId: String, val coinSymbol: String, val direction: String, val targetPrice: Double)
    private class User(var email: String, val createdAt: Long) {
        var name = ""
        var phone = ""
        var countryCode = ""
        var password: String? = null
        var signupLang: String? = null
        var social: String? = null              // "provider:providerUserID"
        var tone = ""
        var personality: JsonObject? = null
        var personalitySummary = ""
        val alerts = mutableListOf<Alert>()
        val pushTokens = mutableSetOf<String>()
        var generationDay = 0L
        var generations = 0
    }

    // All state below is guarded by lock; every function call runs under it.
    private val lock = Any()
    private val users = HashMap<String, User>()        // by email
    private val codes = HashMap<String, Code>()        // the latest one-time code per email
    private val verifiedAt = HashMap<String, Long>()   // email -> time of its last successful verifyOtp
    private val adminTokens = HashSet<String>()
    private val random = SecureRandom()

    fun start(port: Int = 0): StubBackend {
        val pool = Executors.newCachedThreadPool { Thread(it, "stub-backend").apply { isDaemon = true } }
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/") { exchange -> exchange.use { handle(it) } }
        http.executor = pool
        http.start()
        server = http
        executor = pool
        return this
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    /** The latest unexpired one-time code sent to [email] ("admin" for the operator's), or null. */
    fun latestCode(email: String): String? = synchronized(lock) {
        codes[normalize(email)]?.takeIf { it.expiresAt > now() }?.code
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/')
        val (status, body) = try {
            when {
                exchange.requestMethod == "GET" && path == "simple/price" -> 200 to toJson(simplePrice(query(exchange)))
                exchange.requestMethod == "POST" -> {
                    val text = exchange.requestBody.readBytes().decodeToString().ifBlank { "{}" }
                    val data = Json.parseToJsonElement(text).jsonObject["data"] as? JsonObject ?: JsonObject(emptyMap())
                    if (path == "chatWithAI") Thread.sleep(chatDelayMillis)
                    val result = synchronized(lock) { call(path, data) }
                    if (result == null) 404 to toJson(mapOf("error" to "no function '$path'"))
                    else 200 to toJson(mapOf("result" to result))
                }
                else -> 404 to toJson(mapOf("error" to "not found"))
            }
        } catch (e: SerializationException) {
            400 to toJson(mapOf("error" to "bad JSON: ${e.message}"))
        } catch (e: IllegalArgumentException) {
            400 to toJson(mapOf("error" to "bad request: ${e.message}"))
        } catch (e: Exception) {
            println("StubBackend: /$path failed: $e")
            500 to toJson(mapOf("error" to e.toString()))
        }
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** One cloud function: its `result`, or null for an unknown name. */
    private fun call(name: String, d: JsonObject): Map<String, Any?>? {
        val email = normalize(str(d, "email"))
        val user = users[email]
        return when (name) {
            // ── One-time codes and accounts ─────────────────────────────────
            "sendOtpEmail" -> if (email.isEmpty()) fail("Email is required.") else ok().also { newCode(email) }
            "requestAdminOtp" -> ok().also { newCode(ADMIN) }
            "verifyOtp" -> verifyOtp(email, str(d, "code").trim())
            "checkEmailExists" -> mapOf("exists" to (user != null))
            "checkPhoneExists" -> {
                val phone = digits(str(d, "phone"))
                mapOf("exists" to (phone.isNotEmpty() && users.values.any { digits(it.phone) == phone }))
            }
            "saveUserData" -> when {
                email.isEmpty() -> fail("Email is required.")
                str(d, "password").isEmpty() -> fail("Password is required.")
                else -> {
                    val u = user ?: User(email, now()).also { users[email] = it }
                    u.name = str(d, "name")
                    u.phone = str(d, "phone")
                    u.countryCode = str(d, "countryCode")
                    u.password = str(d, "password")
                    str(d, "lang").takeIf { it.isNotEmpty() }?.let { u.signupLang = it }
                    ok()
                }
            }
            "loginWithPassword" ->
                if (user?.password == null || user.password != str(d, "password")) {
                    mapOf("success" to false, "error" to "Incorrect email or password.")
                } else {
                    ok("name" to user.name, "hasPersonality" to (user.personality != null), "signupLang" to user.signupLang)
                }
            "socialSignIn" -> socialSignIn(email, d)
            "updatePassword" -> when {
                user == null -> fail("No account with this email.")
                (verifiedAt[email] ?: 0L) < now() - OTP_TTL_MS -> fail("Verify the one-time code for this email first.")
                str(d, "newPassword").isEmpty() -> fail("Password is required.")
                else -> {
                    user.password = str(d, "newPassword")
                    verifiedAt.remove(email)
                    ok()
                }
            }
            "deleteAccount" -> if (users.remove(email) == null) fail("No account with this email.") else {
                codes.remove(email)
                verifiedAt.remove(email)
                println("Account deleted: $email")
                ok()
            }

            // ── Per-user settings ───────────────────────────────────────────
            "saveTone" -> if (user == null) fail("No account with this email.") else ok().also { user.tone = str(d, "tone") }
            "savePersonality" -> when {
                user == null -> fail("No account with this email.")
                d["personality_prompt"] !is JsonObject -> fail("personality_prompt must be an object.")
                else -> {
                    user.personality = d["personality_prompt"] as JsonObject
                    user.personalitySummary = str(d, "personality_fa")
                    ok()
                }
            }
            "registerPushToken" -> when {
                user == null -> fail("No account with this email.")
                str(d, "token").isEmpty() -> fail("Token is required.")
                else -> ok().also { user.pushTokens += str(d, "token") }
            }

            // ── Trial, subscription and premium: never unlocked here ────────
            "getSubscriptionStatus" -> {
                val left = remainingTrial(user)
                mapOf("access" to if (left > 0) "trial" else "expired", "remainingMs" to left.toDouble())
            }
            "activateSubscription" -> mapOf(
                "success" to false,
                "error" to "No purchase can be verified here: the request carries no purchase token.",
            )
            "redeemPremiumCode" -> mapOf("success" to false, "error" to "invalid_code")
            "checkPremiumStatus" -> mapOf("premium" to false)

            // ── Market data ─────────────────────────────────────────────────
            "getTopCoins" -> ok("coins" to market.top(int(d, "perPage") ?: 50))
            "searchCoins" -> ok("coins" to market.search(str(d, "query")))
            "getCoinPrice" -> ok("prices" to market.simplePrices(str(d, "ids")))
            "getCoinChart" -> {
                val coin = market.coin(str(d, "coinId"))
                if (coin == null) mapOf("success" to false) else ok("points" to market.chart(coin, int(d, "days") ?: 1))
            }

            // ── Price alerts ────────────────────────────────────────────────
            "setPriceAlert" -> setPriceAlert(user, d)
            "listPriceAlerts" -> if (user == null) mapOf("success" to false) else ok("alerts" to user.alerts.map {
                mapOf(
                    "id" to it.id, "coinId" to it.coinId, "coinSymbol" to it.coinSymbol,
                    "direction" to it.direction, "targetPrice" to it.targetPrice, "active" to true,
                )
            })
            "deletePriceAlert" -> mapOf("success" to (user?.alerts?.removeIf { it.id == str(d, "alertId") } == true))

            // ── News and analyses ───────────────────────────────────────────
            "getNews" -> ok("items" to content.news(str(d, "lang")))
            "getAiAnalysesFeed" -> mapOf("entries" to content.feed())
            "getAiAnalysisByDate" -> content.analysis(str(d, "coinKey"), str(d, "dateKey"), str(d, "lang"))
                ?.let { ok("full" to it) } ?: mapOf("success" to false)

            // ── AI stand-ins ────────────────────────────────────────────────
            "chatWithAI" -> chatReply(d)
            "transcribeAudio" -> {
                val audio = decodeBase64(str(d, "audio"))
                if (audio == null || audio.isEmpty()) fail("No audio was sent.")
                else ok("text" to "[${str(d, "lang")}] Voice message of ${audio.size / 1024} KB " +
                    "(about ${audio.size / 4000} s): speech recognition is not available on this test server.")
            }
            "generateChartImage" -> generateChartImage(user, d)

            // ── Operator ────────────────────────────────────────────────────
            "adminSearchUsers" -> if (str(d, "adminToken") !in adminTokens) mapOf("success" to false) else {
                val q = str(d, "query").trim().lowercase()
                ok("users" to users.values.filter { u -> listOf(u.email, u.name, u.phone).any { q in it.lowercase() } }
                    .sortedBy { it.createdAt }.map { adminView(it) })
            }
            "adminBroadcast" -> when {
                str(d, "adminToken") !in adminTokens -> fail("Admin token is missing or invalid.")
                str(d, "message").isBlank() -> fail("Message is empty.")
                else -> {
                    val recipients = users.values.filter { it.pushTokens.isNotEmpty() }
                    val devices = recipients.sumOf { it.pushTokens.size }
                    println("Broadcast to ${recipients.size} users ($devices devices): ${str(d, "message")}")
                    ok("message" to "Broadcast sent to ${recipients.size} users ($devices devices).")
                }
            }

            // ── Remote Config replacement (stubs/firebase) ──────────────────
            "getRemoteConfig" ->
                if (!remoteConfigFile.exists()) emptyMap()
                else Json.parseToJsonElement(remoteConfigFile.readText()).jsonObject.filterKeys { !it.startsWith("_") }

            else -> null
        }
    }

    private fun newCode(email: String) {
        val code = "%06d".format(random.nextInt(1_000_000))
        codes[email] = Code(code, now() + OTP_TTL_MS)
        println("OTP for $email: $code")
    }

    private fun verifyOtp(email: String, code: String): Map<String, Any?> {
        val latest = codes[email]
        if (latest == null || latest.expiresAt <= now() || latest.code != code) return mapOf("success" to false)
        if (email == ADMIN) {
            val token = UUID.randomUUID().toString()
            adminTokens += token
            return mapOf("success" to true, "isAdmin" to true, "adminToken" to token)
        }
        verifiedAt[email] = now()
        return mapOf("success" to true)
    }

    /** Finds the account by provider and provider id; else joins or creates the one with this email. */
    private fun socialSignIn(email: String, d: JsonObject): Map<String, Any?> {
        val providerId = str(d, "providerUserID")
        if (email.isEmpty() || providerId.isEmpty()) return mapOf("success" to false)
        val key = str(d, "provider") + ":" + providerId
        var user = users.values.firstOrNull { it.social == key }
        if (user != null && user.email != email) {
            if (email in users) return mapOf("success" to false)
            users.remove(user.email)
            user.email = email
            users[email] = user
        }
        if (user == null) {
            user = users[email] ?: User(email, now()).also {
                it.signupLang = str(d, "lang").ifEmpty { null }
                users[email] = it
            }
            user.social = key
        }
        if (str(d, "name").isNotEmpty()) user.name = str(d, "name")
        return ok("hasPersonality" to (user.personality != null), "signupLang" to user.signupLang, "name" to user.name.ifEmpty { null })
    }

    private fun setPriceAlert(user: User?, d: JsonObject): Map<String, Any?> {
        val direction = str(d, "direction")
        val target = (d["targetPrice"] as? JsonPrimitive)?.doubleOrNull ?: 0.0
        return when {
            user == null -> fail("No account with this email.")
            user.alerts.size >= MAX_ALERTS ->
                mapOf("success" to false, "limitReached" to true, "error" to "At most $MAX_ALERTS price alerts per account.")
            str(d, "coinId").isEmpty() -> fail("coinId is required.")
            direction != "above" && direction != "below" -> fail("direction must be 'above' or 'below'.")
            target <= 0 -> fail("targetPrice must be above 0.")
            else -> {
                user.alerts += Alert(UUID.randomUUID().toString(), str(d, "coinId"), str(d, "coinSymbol"), direction, target)
                ok()
            }
        }
    }

    /** A plain reply built from the request: it says what a model would have been given. */
    private fun chatReply(d: JsonObject): Map<String, Any?> {
        val message = str(d, "message").trim()
        val image = decodeBase64(str(d, "image"))
        if (message.isEmpty() && image == null) return fail("Message is empty.")
        val history = (d["history"] as? JsonArray)?.size ?: 0
        val tone = str(d, "tone").ifEmpty { "default" }
        val mode = str(d, "mode").ifEmpty { "chat" }
        val words = message.split(Regex("\\s+")).count { it.isNotEmpty() }
        val quoted = if (message.length > 120) message.take(120) + "…" else message
        val reply = StringBuilder()
        if (mode.contains("support") || str(d, "supportTopic").isNotEmpty()) {
            val topic = str(d, "supportTopic").ifEmpty { "general" }
            println("Support message from ${str(d, "email")} ($topic): $message")
            reply.append("Support ($topic): your message \"$quoted\" ($words words")
            reply.append(if (history > 0) ", $history earlier messages in this conversation)" else ")")
            reply.append(" is logged for the support team.")
        } else {
            reply.append("You wrote \"$quoted\" ($words words). ")
            for (coin in market.mentioned(message)) {
                reply.append("${coin.name} (${coin.symbol}) is at $${usd(coin.price)}, ${"%+.2f".format(Locale.ROOT, coin.change24h)}% in 24 h. ")
            }
            reply.append("This test server has no AI model; with the $tone tone in $mode mode, ")
            reply.append("$history earlier messages")
            if (image != null) reply.append(" and an attached image of ${image.size / 1024} KB")
            reply.append(" would have been sent to it.")
        }
        return ok("reply" to reply.toString())
    }

    /** Returns the sent image with an explanation; counts toward the user's daily quota. */
    private fun generateChartImage(user: User?, d: JsonObject): Map<String, Any?> {
        if (user == null) return fail("No account with this email.")
        val imageText = str(d, "image")
        val image = decodeBase64(imageText)
        if (image == null || image.isEmpty()) return fail("No image was sent.")
        val today = now() / DAY_MS
        if (user.generationDay != today) {
            user.generationDay = today
            user.generations = 0
        }
        if (user.generations >= MAX_GENERATIONS) {
            return mapOf("success" to false, "limitReached" to true, "remaining" to 0,
                "error" to "The daily limit of $MAX_GENERATIONS chart images is reached.")
        }
        user.generations++
        val remaining = MAX_GENERATIONS - user.generations
        val message = str(d, "message").trim().ifEmpty { "(no instructions)" }
        return ok(
            "imageBase64" to imageText,
            "explanation" to "Your chart (${image.size / 1024} KB, aspect ${str(d, "aspect").ifEmpty { "as sent" }}) comes back " +
                "unchanged: this test server draws nothing. Instructions received: \"${message.take(200)}\". " +
                "$remaining of $MAX_GENERATIONS generations left today.",
            "remaining" to remaining,
        )
    }

    private fun adminView(u: User): Map<String, Any?> = mapOf(
        "email" to u.email, "name" to u.name, "phone" to u.phone, "countryCode" to u.countryCode,
        "signupLang" to (u.signupLang ?: ""), "provider" to (u.social?.substringBefore(':') ?: "password"),
        "createdAt" to Instant.ofEpochMilli(u.createdAt).toString(),
        "access" to if (remainingTrial(u) > 0) "trial" else "expired",
        "tone" to u.tone, "hasPersonality" to (u.personality != null).toString(),
        "alerts" to u.alerts.size.toString(), "devices" to u.pushTokens.size.toString(),
    )

    /** CoinGecko's simple/price: `{id: {usd, usd_24h_change}}` for the usd currency. */
    private fun simplePrice(q: Map<String, String>): Map<String, Any?> {
        // Any vs_currencies list without usd gives an empty object here, unlike CoinGecko, which
        // also prices coins in other currencies such as eur.
        if ("usd" !in q["vs_currencies"].orEmpty().lowercase().split(',')) return emptyMap()
        return market.simplePrices(q["ids"].orEmpty(), withChange = q["include_24hr_change"] == "true")
    }

    private fun remainingTrial(user: User?): Long =
        if (user == null) 0 else maxOf(0L, user.createdAt + trialMillis - now())

    private fun query(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), Charsets.UTF_8) to URLDecoder.decode(it.substringAfter('='), Charsets.UTF_8)
        }

    private fun ok(vararg fields: Pair<String, Any?>): Map<String, Any?> = mapOf("success" to true, *fields)
    private fun fail(error: String): Map<String, Any?> = mapOf("success" to false, "error" to error)

    /** A string field; "" when it is missing or null. */
    private fun str(d: JsonObject, key: String): String = (d[key] as? JsonPrimitive)?.takeIf { it.isString }?.content ?: ""
    private fun int(d: JsonObject, key: String): Int? = (d[key] as? JsonPrimitive)?.intOrNull
    private fun digits(phone: String) = phone.filter { it.isDigit() }.trimStart('0')
    private fun normalize(email: String) = email.trim().lowercase()
    private fun now() = System.currentTimeMillis()

    /** Android's Base64.DEFAULT breaks lines, so the MIME decoder is used; null when absent or invalid. */
    private fun decodeBase64(text: String): ByteArray? =
        if (text.isEmpty()) null else runCatching { Base64.getMimeDecoder().decode(text) }.getOrNull()

    private companion object {
        const val ADMIN = "admin"
        const val OTP_TTL_MS = 10 * 60_000L
        const val MAX_ALERTS = 3
        const val MAX_GENERATIONS = 3
    }
}

/** Starts the backend on `--port N` (default 8080) and serves until the process is stopped. */
fun main(args: Array<String>) {
    val port = args.indexOf("--port").takeIf { it >= 0 }?.let { args.getOrNull(it + 1)?.toInt() } ?: 8080
    val backend = StubBackend().start(port)
    println("StubBackend listening on ${backend.url}")
}
