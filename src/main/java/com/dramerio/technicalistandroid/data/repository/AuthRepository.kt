/*
 * Every backend cloud-function call here runs inside runCatching and turns a failure into a
 * fallback value instead of an exception. Each method builds a request model, wraps it in
 * FunctionRequest, and calls api. The one exception is chart image generation, which calls
 * slowApi. Each method then reads the response's value and substitutes a fallback when that value
 * is null. Several requests read shared state at call time: UserSession for the email or name, and
 * localizationManager for the lang code. Some successful responses write back into shared state:
 * AdminSession's admin token, the app language, and UserSession.name.
 */
package com.dramerio.technicalistandroid.data.repository

import com.dramerio.technicalistandroid.data.network.CloudFunctionsApi
import com.dramerio.technicalistandroid.data.network.model.ActivateSubscriptionRequest
import com.dramerio.technicalistandroid.data.network.model.AdminBroadcastRequest
import com.dramerio.technicalistandroid.data.network.model.AdminLangRequest
import com.dramerio.technicalistandroid.data.network.model.AdminTokenRequest
import com.dramerio.technicalistandroid.data.network.model.AiAnalysisEntryDto
import com.dramerio.technicalistandroid.data.network.model.ChatRequest
import com.dramerio.technicalistandroid.data.network.model.ChatResult
import com.dramerio.technicalistandroid.data.network.model.CheckPremiumStatusRequest
import com.dramerio.technicalistandroid.data.network.model.DeletePriceAlertRequest
import com.dramerio.technicalistandroid.data.network.model.EmailRequest
import com.dramerio.technicalistandroid.data.network.model.EmptyPayload
import com.dramerio.technicalistandroid.data.network.model.FunctionRequest
import com.dramerio.technicalistandroid.data.network.model.GenerateChartImageRequest
import com.dramerio.technicalistandroid.data.network.model.GenerateChartImageResult
import com.dramerio.technicalistandroid.data.network.model.GetAiAnalysisByDateRequest
import com.dramerio.technicalistandroid.data.network.model.GetNewsRequest
import com.dramerio.technicalistandroid.data.network.model.ListPriceAlertsRequest
import com.dramerio.technicalistandroid.data.network.model.LoginRequest
import com.dramerio.technicalistandroid.data.network.model.LoginResult
import com.dramerio.technicalistandroid.data.network.model.NewsItemDto
import com.dramerio.technicalistandroid.data.network.model.PhoneRequest
import com.dramerio.technicalistandroid.data.network.model.PriceAlertDto
import com.dramerio.technicalistandroid.data.network.model.RedeemPremiumCodeRequest
import com.dramerio.technicalistandroid.data.network.model.RegisterPushTokenRequest
import com.dramerio.technicalistandroid.data.network.model.SavePersonalityRequest
import com.dramerio.technicalistandroid.data.network.model.SaveToneRequest
import com.dramerio.technicalistandroid.data.network.model.SaveUserDataRequest
import com.dramerio.technicalistandroid.data.network.model.SendOtpRequest
import com.dramerio.technicalistandroid.data.network.model.SetPriceAlertRequest
import com.dramerio.technicalistandroid.data.network.model.SetPriceAlertResult
import com.dramerio.technicalistandroid.data.network.model.SimpleResult
import com.dramerio.technicalistandroid.data.network.model.SocialSignInRequest
import com.dramerio.technicalistandroid.data.network.model.SocialSignInResult
import com.dramerio.technicalistandroid.data.network.model.SubscriptionStatusRequest
import com.dramerio.technicalistandroid.data.network.model.SubscriptionStatusResult
import com.dramerio.technicalistandroid.data.network.model.TranscribeRequest
import com.dramerio.technicalistandroid.data.network.model.TranscribeResult
import com.dramerio.technicalistandroid.data.network.model.UpdatePasswordRequest
import com.dramerio.technicalistandroid.data.network.model.VerifyOtpRequest
import com.dramerio.technicalistandroid.data.network.model.VerifyOtpResult
import com.dramerio.technicalistandroid.data.session.AdminSession
import com.dramerio.technicalistandroid.data.session.UserSession
import com.dramerio.technicalistandroid.localization.AppLanguage
import com.dramerio.technicalistandroid.localization.LocalizationManager

import kotlinx.serialization.json.JsonObject

/**
 * Auth / session / identity cloud-function calls.
 *
 * - Never throws. Every method maps a failure to a fallback result
 *   (a `success = false` struct, `false`, an empty list or null).
 * - Reads [UserSession] for the email at call time where needed.
 * - Reads [LocalizationManager] for the current language code.
 *
 * @param slowApi separate client used for chart image generation.
 *   Defaults to [api] when not supplied.
 */
class AuthRepository(
    private val api: CloudFunctionsApi,
    private val localizationManager: LocalizationManager,
    private val slowApi: CloudFunctionsApi = api,
) {

    /**
     * This is a getter, so the code is read from localizationManager on every access rather than
     * captured at construction. A language switch, such as the one loginWithPassword applies from
     * signupLang, therefore reaches the very next request that sends currentLanguage.
     */
    private val currentLanguage: String
        get() = localizationManager.current.value.code

    // ─────────────────────────────────────────────────────────────────────
    // OTP
    // ─────────────────────────────────────────────────────────────────────

    suspend fun sendOtp(email: String, name: String = UserSession.name): SimpleResult =
        runCatching {
            // A null payload becomes a failure with no error text. Only the exception path below
            // carries it.message, so callers can tell "backend said nothing" apart from "call
            // threw".
            api.sendOtpEmail(
                FunctionRequest(
                    SendOtpRequest(
                        email = email,
                        lang = currentLanguage,
                        name = name,
                    ),
                ),
            ).value ?: SimpleResult(success = false)
        }.getOrElse { SimpleResult(success = false, error = it.message) }

    /**
     * Unlike sendOtp, this uses getOrDefault, so a thrown exception's message is dropped. The
     * caller only sees success = false with no error.
     */
    suspend fun verifyOtp(email: String, code: String): VerifyOtpResult {
        // The admin-token side effect below runs after runCatching, on whichever result came out,
        // including the fallback. The fallback has success = false, so it never stores a token.
        val result = runCatching {
            api.verifyOtp(
                FunctionRequest(
                    VerifyOtpRequest(email = email, code = code),
                ),
            ).value ?: VerifyOtpResult(success = false)
        }.getOrDefault(VerifyOtpResult(success = false))

        // A token is stored only when all three conditions hold: success, isAdmin, and a non-null
        // non-empty adminToken. In every other case AdminSession.adminToken is left untouched
        // rather than cleared, so a token from an earlier admin login stays in place after a
        // non-admin verification.
        if (result.success && result.isAdmin && !result.adminToken.isNullOrEmpty()) {
            AdminSession.adminToken = result.adminToken
        }
        return result
    }

    // ─────────────────────────────────────────────────────────────────────
    // Auth / identity
    // ─────────────────────────────────────────────────────────────────────

    suspend fun checkPhoneExists(phone: String): Boolean {
        // The `== true` turns every non-answer into false. A null value, a null exists field and a
        // thrown exception all read the same as "phone not registered".
        return runCatching {
            api.checkPhoneExists(
                FunctionRequest(PhoneRequest(phone = phone)),
            ).value?.exists == true
        }.getOrDefault(false)
    }

    /**
     * Registers the device's push token against [email]. Returns true when
     * the backend acknowledges; any failure yields false.
     */
    suspend fun registerPushToken(email: String, token: String): Boolean {
        // The lang sent here is currentLanguage at call time, not a parameter, so the backend
        // records whichever language is active when the token is registered.
        return runCatching {
            api.registerPushToken(
                FunctionRequest(
                    RegisterPushTokenRequest(
                        email = email,
                        token = token,
                        lang = currentLanguage,
                    ),
                ),
            ).value?.success == true
        }.getOrDefault(false)
    }

    /**
     * Calls the `getNews` cloud function and returns the parsed items list
     * (empty on error / any backend failure).
     */
    suspend fun getNews(email: String, lang: String): List<NewsItemDto> {
        // This call takes lang as an explicit argument instead of reading currentLanguage. Callers
        // can therefore fetch news in a language other than the app's current one.
        return runCatching {
            api.getNews(FunctionRequest(GetNewsRequest(email = email, lang = lang)))
                .value?.items ?: emptyList()
        }.getOrElse { emptyList() }
    }

    // ─────────────────────────────────────────────────────────────────────
    // Price alerts (all three are email-keyed)
    // ─────────────────────────────────────────────────────────────────────

    suspend fun setPriceAlert(
        email: String,
        coinId: String,
        coinSymbol: String,
        direction: String,
        targetPrice: Double,
    ): SetPriceAlertResult = runCatching {
        // direction and targetPrice are forwarded as given, with no validation at this layer. Any
        // rejection arrives in the returned result from the backend.
        api.setPriceAlert(
            FunctionRequest(
                SetPriceAlertRequest(
                    email = email,
                    coinId = coinId,
                    coinSymbol = coinSymbol,
                    direction = direction,
                    targetPrice = targetPrice,
                ),
            ),
        ).value ?: SetPriceAlertResult(success = false)
    }.getOrElse { SetPriceAlertResult(success = false, error = it.message) }

    suspend fun listPriceAlerts(email: String): List<PriceAlertDto> {
        // A missing value, a null alerts field and an exception all produce the same empty list.
        // An empty list therefore does not prove the user has no alerts.
        return runCatching {
            api.listPriceAlerts(FunctionRequest(ListPriceAlertsRequest(email = email)))
                .value?.alerts ?: emptyList()
        }.getOrElse { emptyList() }
    }

    suspend fun deletePriceAlert(email: String, alertId: String): Boolean {
        return runCatching {
            // false covers both a backend refusal and a transport failure. Callers that need to
            // know why cannot recover the reason from this return value.
            api.deletePriceAlert(
                FunctionRequest(DeletePriceAlertRequest(email = email, alertId = alertId)),
            ).value?.success == true
        }.getOrDefault(false)
    }

    /**
     * Asks the backend to send the admin OTP. Only the success bit is
     * surfaced to the UI.
     */
    suspend fun requestAdminOtp(lang: String): Boolean {
        // Here lang is a parameter, not currentLanguage, so the caller chooses the language of the
        // admin OTP message.
        return runCatching {
            api.requestAdminOtp(
                FunctionRequest(AdminLangRequest(lang = lang)),
            ).value?.success == true
        }.getOrDefault(false)
    }

    /**
     * The admin token is passed in explicitly rather than read from AdminSession. The users come
     * back as raw JsonObject entries, so field parsing is left to the caller.
     */
    suspend fun adminSearchUsers(adminToken: String, query: String): List<JsonObject> {
        return runCatching {
            api.adminSearchUsers(
                FunctionRequest(AdminTokenRequest(adminToken = adminToken, query = query)),
            ).value?.users ?: emptyList()
        }.getOrElse { emptyList() }
    }

    /**
     * Returns `(success, errorMessage)` so the UI can branch between
     * success and error copy.
     */
    suspend fun adminBroadcast(adminToken: String, message: String): Pair<Boolean, String?> {
        // The response value is captured once so that both halves of the pair come from the same
        // response.
        return runCatching {
            val result = api.adminBroadcast(
                FunctionRequest(AdminBroadcastRequest(adminToken = adminToken, message = message)),
            ).value
            // A null value yields (false, null). An exception yields (false, it.message) from
            // getOrElse below. This backend reports its error in errorMessage, unlike the error
            // field the other results use.
            Pair(result?.success == true, result?.errorMessage)
        }.getOrElse { Pair(false, it.message) }
    }

    /**
     * The parameter order (name before email) differs from the request's field order. The named
     * arguments below keep each value in its correct field.
     */
    suspend fun saveUserData(
        name: String,
        email: String,
        phone: String,
        countryCode: String,
        password: String,
    ): SimpleResult =
        runCatching {
            // The password is forwarded exactly as the caller gave it. lang is taken from
            // currentLanguage at call time.
            api.saveUserData(
                FunctionRequest(
                    SaveUserDataRequest(
                        email = email,
                        name = name,
                        phone = phone,
                        countryCode = countryCode,
                        password = password,
                        lang = currentLanguage,
                    ),
                ),
            ).value ?: SimpleResult(success = false)
        }.getOrElse { SimpleResult(success = false, error = it.message) }

    suspend fun checkEmailExists(email: String): Boolean =
        runCatching {
            // As with checkPhoneExists, a failed or empty response reads as "email not
            // registered". A caller using this to block duplicate signups would let a failed check
            // through.
            api.checkEmailExists(
                FunctionRequest(EmailRequest(email = email)),
            ).value?.exists == true
        }.getOrDefault(false)

    // ─────────────────────────────────────────────────────────────────────
    // Email / password actions
    // ─────────────────────────────────────────────────────────────────────

    suspend fun loginWithPassword(email: String, password: String): LoginResult {
        val result = runCatching {
            // The exception message is kept in the fallback result here, unlike verifyOtp and
            // socialSignIn, which drop it.
            api.loginWithPassword(
                FunctionRequest(LoginRequest(email = email, password = password)),
            ).value ?: LoginResult(success = false)
        }.getOrElse { LoginResult(success = false, error = it.message) }

        // The language is applied only when login succeeded and signupLang is non-null. A failed
        // login or a missing signupLang leaves the current language unchanged.
        if (result.success && result.signupLang != null) {
            localizationManager.setLanguage(AppLanguage.fromCode(result.signupLang))
        }
        return result
    }

    /**
     * On success, applies the returned `signupLang` to the app language and
     * stores a non-empty display name in [UserSession].
     */
    suspend fun socialSignIn(
        provider: String,
        email: String,
        name: String,
        providerUserID: String,
    ): SocialSignInResult {
        // The request carries the current language, and the response's signupLang may then replace
        // it. The order matters: the request is built from the language as it was before sign-in.
        val result = runCatching {
            api.socialSignIn(
                FunctionRequest(
                    SocialSignInRequest(
                        email = email,
                        name = name,
                        provider = provider,
                        providerUserID = providerUserID,
                        lang = currentLanguage,
                    ),
                ),
            ).value ?: SocialSignInResult(success = false)
        }.getOrDefault(SocialSignInResult(success = false))

        if (result.success) {
            // The signupLang is applied before the name is stored. Both steps run only on success,
            // so a failed sign-in changes neither language nor name.
            result.signupLang?.let { localizationManager.setLanguage(AppLanguage.fromCode(it)) }
            // An empty or null name from the backend leaves the existing UserSession.name in place
            // rather than blanking it.
            if (!result.name.isNullOrEmpty()) UserSession.name = result.name
        }
        return result
    }

    suspend fun updatePassword(email: String, newPassword: String): SimpleResult =
        runCatching {
            // The email identifies the account and newPassword is forwarded unchanged. A null
            // payload is reported as a failure without an error message.
            api.updatePassword(
                FunctionRequest(
                    UpdatePasswordRequest(email = email, newPassword = newPassword),
                ),
            ).value ?: SimpleResult(success = false)
        }.getOrElse { SimpleResult(success = false, error = it.message) }

    suspend fun deleteAccount(email: String): SimpleResult =
        runCatching {
            // This method only calls the backend and maps its result. It does not touch
            // UserSession or AdminSession, so any local sign-out after deletion is up to the
            // caller.
            api.deleteAccount(
                FunctionRequest(EmailRequest(email = email)),
            ).value ?: SimpleResult(success = false)
        }.getOrElse { SimpleResult(success = false, error = it.message) }

    // ─────────────────────────────────────────────────────────────────────
    // Settings / personality
    // ─────────────────────────────────────────────────────────────────────

    suspend fun saveTone(email: String, tone: String): SimpleResult =
        runCatching {
            // tone is forwarded as a free string and is not checked against any set of values at
            // this layer.
            api.saveTone(
                FunctionRequest(SaveToneRequest(email = email, tone = tone)),
            ).value ?: SimpleResult(success = false)
        }.getOrElse { SimpleResult(success = false, error = it.message) }

    /**
     * personalityPrompt is an arbitrary JsonObject passed straight through. Unlike saveTone, this
     * request also carries lang from currentLanguage.
     */
    suspend fun savePersonality(
        email: String,
        personalityFa: String,
        personalityPrompt: JsonObject,
    ): SimpleResult =
        runCatching {
            api.savePersonality(
                FunctionRequest(
                    SavePersonalityRequest(
                        email = email,
                        personalityFa = personalityFa,
                        personalityPrompt = personalityPrompt,
                        lang = currentLanguage,
                    ),
                ),
            ).value ?: SimpleResult(success = false)
        }.getOrElse { SimpleResult(success = false, error = it.message) }

    // ─────────────────────────────────────────────────────────────────────
    // AI chat
    // ─────────────────────────────────────────────────────────────────────

    suspend fun chatWithAI(
        message: String,
        history: List<Map<String, String>>,
        imageBase64: String? = null,
        mode: String = "chat",
        supportTopic: String = "",
        tone: String = "casual",
    ): ChatResult =
        runCatching {
            // The email is read from UserSession when the call runs, not passed in, so the request
            // is tied to whoever is signed in at that moment. With the defaults, a call like
            // chatWithAI("hi", emptyList()) sends mode "chat", tone "casual", an empty
            // supportTopic and a null image.
            api.chatWithAI(
                FunctionRequest(
                    ChatRequest(
                        email = UserSession.email,
                        message = message,
                        history = history,
                        lang = currentLanguage,
                        mode = mode,
                        supportTopic = supportTopic,
                        tone = tone,
                        image = imageBase64,
                    ),
                ),
            ).value ?: ChatResult(success = false)
        }.getOrElse { ChatResult(success = false, error = it.message) }

    // ─────────────────────────────────────────────────────────────────────
    // Voice transcription
    // ─────────────────────────────────────────────────────────────────────

    suspend fun transcribeAudio(audioBase64: String): TranscribeResult =
        runCatching {
            // A null payload falls back to TranscribeResult() with its default fields. Only the
            // exception path sets success = false explicitly and carries the error message.
            api.transcribeAudio(
                FunctionRequest(
                    TranscribeRequest(audio = audioBase64, lang = currentLanguage),
                ),
            ).value ?: TranscribeResult()
        }.getOrElse { TranscribeResult(success = false, error = it.message) }

    // ─────────────────────────────────────────────────────────────────────
    // Subscription
    // ─────────────────────────────────────────────────────────────────────

    suspend fun getSubscriptionStatus(): SubscriptionStatusResult =
        runCatching {
            // A null payload and a thrown exception both return the same default
            // SubscriptionStatusResult(). Callers cannot tell a failed lookup from whatever those
            // defaults describe.
            api.getSubscriptionStatus(
                FunctionRequest(
                    SubscriptionStatusRequest(
                        email = UserSession.email,
                        lang = currentLanguage,
                    ),
                ),
            ).value ?: SubscriptionStatusResult()
        }.getOrElse { SubscriptionStatusResult() }

    suspend fun activateSubscription(plan: String): Boolean =
        runCatching {
            // The plan string is sent with UserSession.email. false covers both a backend refusal
            // and any exception.
            api.activateSubscription(
                FunctionRequest(
                    ActivateSubscriptionRequest(email = UserSession.email, plan = plan),
                ),
            ).value?.success == true
        }.getOrDefault(false)

    // ─────────────────────────────────────────────────────────────────────
    // Chart image generation (via the dedicated slowApi)
    // ─────────────────────────────────────────────────────────────────────

    suspend fun generateChartImage(
        message: String,
        imageBase64: String,
        aspect: String,
        lang: String,
    ): GenerateChartImageResult =
        runCatching {
            // This is the only method that uses slowApi, which is api unless a separate client was
            // given to the constructor. As with getNews, lang is an explicit argument rather than
            // currentLanguage.
            slowApi.generateChartImage(
                FunctionRequest(
                    GenerateChartImageRequest(
                        email = UserSession.email,
                        message = message,
                        image = imageBase64,
                        lang = lang,
                        aspect = aspect,
                    ),
                ),
            ).value ?: GenerateChartImageResult()
        }.getOrElse { GenerateChartImageResult(success = false, error = it.message) }

    // ─────────────────────────────────────────────────────────────────────
    // Premium redeem / status
    // ─────────────────────────────────────────────────────────────────────

    suspend fun redeemPremiumCode(code: String): Pair<Boolean, String?> =
        runCatching {
            // The backend's error field becomes the second element of the pair. A null value
            // yields (false, null), and a thrown exception yields (false, it.message) through
            // getOrElse.
            val value = api.redeemPremiumCode(
                FunctionRequest(
                    RedeemPremiumCodeRequest(email = UserSession.email, code = code),
                ),
            ).value
            (value?.success == true) to value?.error
        }.getOrElse { false to it.message }

    suspend fun checkPremiumStatus(): Boolean? =
        runCatching {
            // The result is three-state. It is true or false when the backend reports premium, and
            // null when the call threw, the value was null, or premium itself was null. Callers
            // should treat null as unknown rather than as not premium.
            api.checkPremiumStatus(
                FunctionRequest(CheckPremiumStatusRequest(email = UserSession.email)),
            ).value?.premium
        }.getOrNull()

    /**
     * Fetches the shared AI analysis feed. Returns empty on failure.
     */
    suspend fun getAiAnalysesFeed(): List<AiAnalysisEntryDto> =
        runCatching {
            // The request carries an EmptyPayload and no email, so the feed does not depend on
            // UserSession.
            api.getAiAnalysesFeed(FunctionRequest(EmptyPayload()))
                .value?.entries ?: emptyList()
        }.getOrDefault(emptyList())

    /**
     * Fetches the full-text AI analysis for [coinKey] on [dateKey] in [lang].
     * Returns null when the backend reports no success or the call fails.
     */
    suspend fun getAiAnalysisByDate(coinKey: String, dateKey: String, lang: String): String? =
        runCatching {
            // return@runCatching null leaves only the lambda, not the function. runCatching then
            // wraps that null as a successful result, and getOrNull passes it through.
            val result = api.getAiAnalysisByDate(
                FunctionRequest(
                    GetAiAnalysisByDateRequest(coinKey = coinKey, dateKey = dateKey, lang = lang),
                ),
            ).value ?: return@runCatching null
            // success = false is collapsed to null as well, so a caller sees the same null for "no
            // analysis" and "request failed".
            if (!result.success) return@runCatching null
            // full may itself be null even when success is true, and that null is returned
            // unchanged.
            result.full
        }.getOrNull()
}
