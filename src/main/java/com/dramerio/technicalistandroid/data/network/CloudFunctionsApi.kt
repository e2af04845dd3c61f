/*
 * Declares the Retrofit contract for the backend's callable functions, grouped into auth, user
 * data, news, chart, AI and admin calls. Every method is a suspend POST whose relative path equals
 * the backend function name, resolved against the base URL of the Retrofit instance that creates
 * this interface. Each payload is wrapped in FunctionRequest and each response is decoded as
 * FunctionEnvelope of a per-call result type, so callers unwrap the envelope themselves. The
 * interface holds no state and enforces no call order; any sequencing, such as sending an OTP
 * before verifying it, is up to the caller.
 */
package com.dramerio.technicalistandroid.data.network

import com.dramerio.technicalistandroid.data.network.model.ActivateSubscriptionRequest
import com.dramerio.technicalistandroid.data.network.model.ActivateSubscriptionResult
import com.dramerio.technicalistandroid.data.network.model.AdminBroadcastRequest
import com.dramerio.technicalistandroid.data.network.model.AdminLangRequest
import com.dramerio.technicalistandroid.data.network.model.AdminSearchResult
import com.dramerio.technicalistandroid.data.network.model.AdminTokenRequest
import com.dramerio.technicalistandroid.data.network.model.ChatRequest
import com.dramerio.technicalistandroid.data.network.model.ChatResult
import com.dramerio.technicalistandroid.data.network.model.CheckEmailResult
import com.dramerio.technicalistandroid.data.network.model.CheckPhoneResult
import com.dramerio.technicalistandroid.data.network.model.CheckPremiumStatusRequest
import com.dramerio.technicalistandroid.data.network.model.CheckPremiumStatusResult
import com.dramerio.technicalistandroid.data.network.model.CoinSearchApiResult
import com.dramerio.technicalistandroid.data.network.model.CoinSearchRequest
import com.dramerio.technicalistandroid.data.network.model.DeletePriceAlertRequest
import com.dramerio.technicalistandroid.data.network.model.EmailRequest
import com.dramerio.technicalistandroid.data.network.model.EmptyPayload
import com.dramerio.technicalistandroid.data.network.model.FunctionEnvelope
import com.dramerio.technicalistandroid.data.network.model.FunctionRequest
import com.dramerio.technicalistandroid.data.network.model.GenerateChartImageRequest
import com.dramerio.technicalistandroid.data.network.model.GenerateChartImageResult
import com.dramerio.technicalistandroid.data.network.model.GetAiAnalysesFeedResult
import com.dramerio.technicalistandroid.data.network.model.GetAiAnalysisByDateRequest
import com.dramerio.technicalistandroid.data.network.model.GetAiAnalysisByDateResult
import com.dramerio.technicalistandroid.data.network.model.GetCoinChartRequest
import com.dramerio.technicalistandroid.data.network.model.GetCoinChartResult
import com.dramerio.technicalistandroid.data.network.model.GetCoinPriceRequest
import com.dramerio.technicalistandroid.data.network.model.GetCoinPriceResult
import com.dramerio.technicalistandroid.data.network.model.GetNewsRequest
import com.dramerio.technicalistandroid.data.network.model.GetNewsResult
import com.dramerio.technicalistandroid.data.network.model.GetTopCoinsRequest
import com.dramerio.technicalistandroid.data.network.model.GetTopCoinsResult
import com.dramerio.technicalistandroid.data.network.model.ListPriceAlertsRequest
import com.dramerio.technicalistandroid.data.network.model.ListPriceAlertsResult
import com.dramerio.technicalistandroid.data.network.model.LoginRequest
import com.dramerio.technicalistandroid.data.network.model.LoginResult
import com.dramerio.technicalistandroid.data.network.model.PhoneRequest
import com.dramerio.technicalistandroid.data.network.model.RedeemPremiumCodeRequest
import com.dramerio.technicalistandroid.data.network.model.RedeemPremiumCodeResult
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
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit generates the implementation at runtime; because the methods are suspend and return the
 * body type directly, a non-2xx response is thrown as an HttpException and a network failure as an
 * IOException rather than returned as a value.
 */
interface CloudFunctionsApi {

    // ── Auth ────────────────────────────────────────────────────────────
    @POST("socialSignIn")
    suspend fun socialSignIn(@Body body: FunctionRequest<SocialSignInRequest>): FunctionEnvelope<SocialSignInResult>

    @POST("loginWithPassword")
    suspend fun loginWithPassword(@Body body: FunctionRequest<LoginRequest>): FunctionEnvelope<LoginResult>

    /**
     * Answers with the shared SimpleResult; checking the code that was sent goes through
     * verifyOtp, not through this call.
     */
    @POST("sendOtpEmail")
    suspend fun sendOtpEmail(@Body body: FunctionRequest<SendOtpRequest>): FunctionEnvelope<SimpleResult>

    /**
     * Meant to follow sendOtpEmail, though nothing here ties the two calls together.
     */
    @POST("verifyOtp")
    suspend fun verifyOtp(@Body body: FunctionRequest<VerifyOtpRequest>): FunctionEnvelope<VerifyOtpResult>

    /**
     * Existence lookup by email; its payload type EmailRequest is also used by deleteAccount.
     */
    @POST("checkEmailExists")
    suspend fun checkEmailExists(@Body body: FunctionRequest<EmailRequest>): FunctionEnvelope<CheckEmailResult>

    /**
     * Phone counterpart of checkEmailExists, with its own PhoneRequest payload and
     * CheckPhoneResult.
     */
    @POST("checkPhoneExists")
    suspend fun checkPhoneExists(@Body body: FunctionRequest<PhoneRequest>): FunctionEnvelope<CheckPhoneResult>

    /**
     * Answers with SimpleResult, like every other write call here that has no dedicated result
     * type.
     */
    @POST("updatePassword")
    suspend fun updatePassword(@Body body: FunctionRequest<UpdatePasswordRequest>): FunctionEnvelope<SimpleResult>

    /**
     * Shares EmailRequest with checkEmailExists, so adding or renaming a field on that model
     * changes the body of both calls.
     */
    @POST("deleteAccount")
    suspend fun deleteAccount(@Body body: FunctionRequest<EmailRequest>): FunctionEnvelope<SimpleResult>

    // ── User data ───────────────────────────────────────────────────────
    @POST("checkPremiumStatus")
    suspend fun checkPremiumStatus(
        @Body body: FunctionRequest<CheckPremiumStatusRequest>
    ): FunctionEnvelope<CheckPremiumStatusResult>

    /**
     * One of several save calls that all answer with SimpleResult; only the payload type tells
     * them apart.
     */
    @POST("saveUserData")
    suspend fun saveUserData(@Body body: FunctionRequest<SaveUserDataRequest>): FunctionEnvelope<SimpleResult>

    /**
     * Separate endpoint from saveTone, even though both store a single user setting.
     */
    @POST("savePersonality")
    suspend fun savePersonality(@Body body: FunctionRequest<SavePersonalityRequest>): FunctionEnvelope<SimpleResult>

    /**
     * Payload is SaveToneRequest; the response carries no data beyond SimpleResult.
     */
    @POST("saveTone")
    suspend fun saveTone(@Body body: FunctionRequest<SaveToneRequest>): FunctionEnvelope<SimpleResult>

    /**
     * The payload type is nullable, so a FunctionRequest with a null payload is accepted here; how
     * that null reaches the JSON body depends on the converter set on Retrofit.
     */
    @POST("getSubscriptionStatus")
    suspend fun getSubscriptionStatus(
        @Body body: FunctionRequest<SubscriptionStatusRequest?>
    ): FunctionEnvelope<SubscriptionStatusResult>

    /**
     * Has its own result type, unlike the save calls, so the caller reads the redemption outcome
     * from RedeemPremiumCodeResult.
     */
    @POST("redeemPremiumCode")
    suspend fun redeemPremiumCode(
        @Body body: FunctionRequest<RedeemPremiumCodeRequest>
    ): FunctionEnvelope<RedeemPremiumCodeResult>

    /**
     * Answers only with SimpleResult, so the caller learns success or failure but gets no data
     * back.
     */
    @POST("registerPushToken")
    suspend fun registerPushToken(
        @Body body: FunctionRequest<RegisterPushTokenRequest>
    ): FunctionEnvelope<SimpleResult>

    /**
     * Returns ActivateSubscriptionResult rather than SimpleResult; the caller must unwrap it from
     * the envelope.
     */
    @POST("activateSubscription")
    suspend fun activateSubscription(
        @Body body: FunctionRequest<ActivateSubscriptionRequest>
    ): FunctionEnvelope<ActivateSubscriptionResult>

    // ── News ────────────────────────────────────────────────────────────
    @POST("getNews")
    suspend fun getNews(@Body body: FunctionRequest<GetNewsRequest?>): FunctionEnvelope<GetNewsResult>

    // ── Chart ───────────────────────────────────────────────────────────
    @POST("searchCoins")
    suspend fun searchCoins(@Body body: FunctionRequest<CoinSearchRequest>): FunctionEnvelope<CoinSearchApiResult>

    /**
     * Nullable payload, so the call can be made without filter options.
     */
    @POST("getTopCoins")
    suspend fun getTopCoins(@Body body: FunctionRequest<GetTopCoinsRequest?>): FunctionEnvelope<GetTopCoinsResult>

    /**
     * Payload is required here, unlike getTopCoins.
     */
    @POST("getCoinChart")
    suspend fun getCoinChart(@Body body: FunctionRequest<GetCoinChartRequest>): FunctionEnvelope<GetCoinChartResult>

    /**
     * Non-null GetCoinPriceRequest payload; the price arrives inside GetCoinPriceResult within the
     * envelope.
     */
    @POST("getCoinPrice")
    suspend fun getCoinPrice(@Body body: FunctionRequest<GetCoinPriceRequest>): FunctionEnvelope<GetCoinPriceResult>

    /**
     * Creation returns SetPriceAlertResult, while deletion below returns only SimpleResult.
     */
    @POST("setPriceAlert")
    suspend fun setPriceAlert(@Body body: FunctionRequest<SetPriceAlertRequest>): FunctionEnvelope<SetPriceAlertResult>

    /**
     * Nullable payload, so alerts can be listed without any request fields.
     */
    @POST("listPriceAlerts")
    suspend fun listPriceAlerts(@Body body: FunctionRequest<ListPriceAlertsRequest?>): FunctionEnvelope<ListPriceAlertsResult>

    /**
     * Removal answers with SimpleResult only.
     */
    @POST("deletePriceAlert")
    suspend fun deletePriceAlert(@Body body: FunctionRequest<DeletePriceAlertRequest>): FunctionEnvelope<SimpleResult>

    // ── AI ──────────────────────────────────────────────────────────────
    @POST("chatWithAI")
    suspend fun chatWithAI(@Body body: FunctionRequest<ChatRequest>): FunctionEnvelope<ChatResult>

    /**
     * TranscribeRequest carries the audio input; the text comes back in TranscribeResult.
     */
    @POST("transcribeAudio")
    suspend fun transcribeAudio(@Body body: FunctionRequest<TranscribeRequest>): FunctionEnvelope<TranscribeResult>

    /**
     * GenerateChartImageRequest payload, GenerateChartImageResult response, both wrapped like
     * every other call.
     */
    @POST("generateChartImage")
    suspend fun generateChartImage(@Body body: FunctionRequest<GenerateChartImageRequest>): FunctionEnvelope<GenerateChartImageResult>

    /**
     * Uses EmptyPayload, and the payload may also be null, so the request body needs no fields.
     */
    @POST("getAiAnalysesFeed")
    suspend fun getAiAnalysesFeed(@Body body: FunctionRequest<EmptyPayload?>): FunctionEnvelope<GetAiAnalysesFeedResult>

    /**
     * Date-based lookup; unlike the feed call, a non-null payload is required.
     */
    @POST("getAiAnalysisByDate")
    suspend fun getAiAnalysisByDate(
        @Body body: FunctionRequest<GetAiAnalysisByDateRequest>
    ): FunctionEnvelope<GetAiAnalysisByDateResult>

    // ── Admin ───────────────────────────────────────────────────────────
    @POST("requestAdminOtp")
    suspend fun requestAdminOtp(@Body body: FunctionRequest<AdminLangRequest?>): FunctionEnvelope<SimpleResult>

    /**
     * The payload type is AdminTokenRequest; this interface does not check that requestAdminOtp
     * was called first.
     */
    @POST("adminSearchUsers")
    suspend fun adminSearchUsers(
        @Body body: FunctionRequest<AdminTokenRequest>
    ): FunctionEnvelope<AdminSearchResult>

    /**
     * Admin broadcast answers with SimpleResult only, so the caller learns success or failure but
     * not delivery details.
     */
    @POST("adminBroadcast")
    suspend fun adminBroadcast(
        @Body body: FunctionRequest<AdminBroadcastRequest>
    ): FunctionEnvelope<SimpleResult>
}
