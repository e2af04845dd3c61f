/*
 * Holds the whole home screen state in one HomeUiState flow and turns user actions into updates of
 * it, calls to the repository and stores in AppContainer, and one-shot navigation events. Start-up
 * waits for the saved session to be restored, then loads chats and consent and starts premium and
 * analysis feeds; language, connectivity, notification and billing flows are copied into the state
 * as they change. Sending a message adds the user's message, runs a single AI job with rotating
 * status text, and appends the reply to the same chat, which is saved per account email. Support
 * chat, voice input, purchases and premium codes follow the same pattern: set a flag, call out on
 * viewModelScope, then write the result back into the state. Each sheet and dialog is one boolean
 * in the state, set by its open and close methods.
 */
package com.dramerio.technicalistandroid.ui.screens.home

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import androidx.glance.appwidget.updateAll
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.dramerio.technicalistandroid.AppContainer
import com.dramerio.technicalistandroid.data.aianalyses.AiAnalysesFeedManager
import com.dramerio.technicalistandroid.data.billing.BillingManager.PurchaseEvent
import com.dramerio.technicalistandroid.data.chat.ChatMessage
import com.dramerio.technicalistandroid.data.chat.ChatSession
import com.dramerio.technicalistandroid.data.premium.PremiumFaManager
import com.dramerio.technicalistandroid.data.session.UserSession
import com.dramerio.technicalistandroid.data.tone.AITone
import com.dramerio.technicalistandroid.data.tone.ToneManager
import com.dramerio.technicalistandroid.data.trial.TrialManager
import com.dramerio.technicalistandroid.localization.AppLanguage
import com.dramerio.technicalistandroid.localization.LocalizationManager
import com.dramerio.technicalistandroid.ui.widget.TechnicalistWidget
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * State of the chat home. Chats are kept per account email in ChatStore, newest first; the chat
 * being written in moves to the top. An activeSessionIndex out of range means a new, unsaved chat.
 */
class HomeViewModel(private val container: AppContainer) : ViewModel() {

    /**
     * Made public so the screen can read the tone and translations directly.
     */
    val toneManager: ToneManager = container.toneManager
    val localizationManager: LocalizationManager = container.localizationManager
    /** Set by AnnouncementManager.evaluate at start-up; null once dismissed. */
    val announcementText: StateFlow<String?> = container.announcementManager.activeText

    private val _uiState = MutableStateFlow(HomeUiState())
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()

    /**
     * The buffered channel holds events sent while nothing collects them; receiveAsFlow gives each
     * event to a single collector, so it is handled once.
     */
    private val navChannel = Channel<HomeNavEvent>(Channel.BUFFERED)
    val navEvents: Flow<HomeNavEvent> = navChannel.receiveAsFlow()

    private val context: Context get() = container.appContext
    private val repo get() = container.authRepository
    /**
     * Read on every use, so it follows language changes made while the screen is open.
     */
    private val isPersian get() = localizationManager.current.value == AppLanguage.PERSIAN
    /**
     * The running reply job: sendMessage refuses to start a second one while it is active, and
     * stopAI cancels it.
     */
    private var aiJob: Job? = null
    /**
     * Counts replies in this view model only and is never saved, so the review prompt is judged
     * per screen instance.
     */
    private var replyCount = 0
    /**
     * Set by onForeground and onBackground; a finished reply posts a system notification only
     * while it is true.
     */
    private var inBackground = false

    /** A deep link opens home without the splash, so the saved session is restored here. */
    private val sessionRestore = viewModelScope.launch {
        // Skipped when an email is already set, which is the usual path through the splash.
        if (UserSession.email.isEmpty()) container.sessionStore.restoreIntoSession()
    }

    init {
        viewModelScope.launch {
            // Waits for the restore, so the chats and account state below are loaded for the
            // restored email rather than an empty one.
            sessionRestore.join()
            val consent = container.aiConsentStore.hasGivenConsent()
            // The tone prompt needs consent first, so a new user sees the consent dialog alone and
            // gets the tone prompt later through giveAIConsent.
            _uiState.update {
                it.copy(
                    sessions = container.chatStore.load(UserSession.email),
                    showAIConsent = !consent,
                    showTonePrompt = consent && !toneManager.hasSeenTonePrompt.value
                )
            }
            container.localNotificationManager.userName = UserSession.name
            // Both managers are reset before monitoring starts, so state left over from an earlier
            // account is not carried over.
            PremiumFaManager.resetForAccountSwitch()
            AiAnalysesFeedManager.resetForAccountSwitch()
            PremiumFaManager.startMonitoring(context, repo)
            AiAnalysesFeedManager.load(context)
        }
        localizationManager.current.onEach { lang ->
            container.localNotificationManager.lang = lang
            // Each language change draws four random prompts from that language's pool; a language
            // with no pool gives an empty list.
            _uiState.update { it.copy(quickPrompts = QuickPromptsData.pool[lang].orEmpty().shuffled().take(4)) }
        }.launchIn(viewModelScope)
        container.connectivityObserver.isOnline.onEach { online ->
            _uiState.update { it.copy(isOnline = online) }
        }.launchIn(viewModelScope)
        container.notificationStore.isEnabled.onEach { enabled ->
            _uiState.update { it.copy(notificationsEnabled = enabled) }
        }.launchIn(viewModelScope)
        // combine runs the lambda whenever either flow emits; the state update is its only effect.
        combine(container.billingManager.prices, container.billingManager.isAvailable) { prices, available ->
            _uiState.update { it.copy(productPrices = prices, billingAvailable = available) }
        }.launchIn(viewModelScope)
        // onPurchaseEvent suspends, including its 2.5 s delay after a success, so the next event
        // is handled only after it returns.
        container.billingManager.purchaseEvents.onEach(::onPurchaseEvent).launchIn(viewModelScope)
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────

    /** Host resumed: pending reminders are dropped and the server-backed state is refreshed. */
    fun onForeground() {
        inBackground = false
        // Drops the reminders that onBackground scheduled.
        container.localNotificationManager.cancelAll()
        viewModelScope.launch {
            sessionRestore.join()
            // Trial sync and the news check run as child coroutines alongside the price fetch
            // rather than before it.
            launch { TrialManager.syncWithServer(repo, isPersian) }
            launch { refreshNewsFlag() }
            val coins = container.cryptoRepository.fetchPrices()
            // An empty list counts as a failed fetch: the old coins, the cache and the widget are
            // left as they were.
            if (coins.isEmpty()) return@launch
            _uiState.update { it.copy(coins = coins) }
            container.widgetPriceCache.save(coins)
            // The widget update is asked for only after the new prices are in the cache.
            TechnicalistWidget().updateAll(context)
        }
    }

    /** Host paused: re-engagement reminders are scheduled unless notifications are off. */
    fun onBackground() {
        inBackground = true
        // An empty email means nobody is signed in, so nothing is scheduled.
        if (!_uiState.value.notificationsEnabled || UserSession.email.isEmpty()) return
        val notifications = container.localNotificationManager
        notifications.scheduleReengagement()
        notifications.scheduleMarketingNudges()
        if (TrialManager.isTrialUser()) {
            // Dividing by 3,600,000 gives whole hours and drops the remainder; for example
            // 5,400,000 ms remaining gives 1.
            notifications.scheduleTrialEndingReminder((TrialManager.liveRemainingMs() / 3_600_000).toInt())
        }
    }

    private suspend fun refreshNewsFlag() {
        // Items with no publishedAt count as 0.0; an empty list returns early and leaves the
        // unread flag as it was.
        val latest = repo.getNews(UserSession.email, localizationManager.current.value.code)
            .maxOfOrNull { it.publishedAt ?: 0.0 } ?: return
        _uiState.update {
            it.copy(
                latestNewsTimestamp = latest,
                hasUnreadNews = latest > container.newsSeenStore.lastSeen(UserSession.email)
            )
        }
    }

    // ── Chat ──────────────────────────────────────────────────────────────

    fun onInputChange(text: String) = _uiState.update { it.copy(inputText = text) }

    /**
     * By default it sends the current input, so the send button and a quick prompt share this
     * path.
     */
    fun sendMessage(text: String = _uiState.value.inputText) {
        val state = _uiState.value
        val image = state.pendingImageThumbnailBytes
        // A message needs text or an image, and only one reply can run at a time.
        if ((text.isBlank() && image == null) || aiJob?.isActive == true) return
        // An expired trial blocks sending until a subscription is active.
        if (!TrialManager.hasAccessServer(true)) return openPaywall()
        val now = System.currentTimeMillis()
        // An out-of-range index, for example -1 for a new chat, starts a session titled with the
        // first 40 characters of the trimmed text; an image-only message gives an empty title.
        val session = state.sessions.getOrNull(state.activeSessionIndex)
            ?: ChatSession(UUID.randomUUID().toString(), text.trim().take(40), createdAt = now)
        // Built before the user message is added, so the history holds only earlier turns.
        val history = session.messages.map { mapOf("role" to if (it.isUser) "user" else "assistant", "content" to it.text) }
        // The image is written to a file now, and the message keeps only its file name.
        val userMessage = ChatMessage(UUID.randomUUID().toString(), text.trim(), true, image?.let(::saveImage), now)
        // putSession moves this chat to the top and makes it active.
        putSession(session.copy(messages = session.messages + userMessage))
        _uiState.update {
            // isTyping is set only for text; the image path shows its own phases through the
            // thinking and generating flags.
            it.copy(inputText = "", hasAttachedImage = false, pendingImageThumbnailBytes = null, isTyping = image == null)
        }
        aiJob = viewModelScope.launch {
            val phrases = TypingStatusPhrases.forMessage(text, localizationManager, image != null)
            // Changes the status every 2.5 s, and the modulo wraps around: with three phrases the
            // order is 0, 1, 2, 0, 1.
            val statusJob = launch {
                var i = 0
                while (true) {
                    _uiState.update { it.copy(typingStatus = phrases[i++ % phrases.size]) }
                    delay(2_500)
                }
            }
            try {
                val reply = if (image == null) textReply(text.trim(), history)
                    else generateImageReply(text.trim(), image, history)
                // Stop cancels the call, which the repository answers as a failure; a stopped reply adds nothing.
                ensureActive()
                // The reply is matched by session id, so it lands in the right chat even if the
                // user has switched chats in the meantime, and the active chat stays the same.
                appendMessage(session.id, reply)
                if (_uiState.value.notificationsEnabled) {
                    // A system notification is posted only in the background; the follow-up is
                    // scheduled whenever notifications are on.
                    if (inBackground) container.localNotificationManager.notifyAIReply()
                    container.localNotificationManager.scheduleSmartFollowUp(session.title)
                }
                // The pre-increment makes the fifth reply raise the flag; later replies go past 5
                // and never match again.
                if (++replyCount == REVIEW_AFTER_REPLIES) _uiState.update { it.copy(shouldPromptReview = true) }
            } finally {
                // Runs on cancel as well, so Stop also ends the status loop and clears every
                // progress flag.
                statusJob.cancel()
                _uiState.update { it.copy(isTyping = false, isThinkingBeforeGen = false, isGeneratingImage = false) }
            }
        }
    }

    private suspend fun textReply(text: String, history: List<Map<String, String>>, imageBase64: String? = null): ChatMessage {
        // A failed result becomes the localized error text and is still added as a normal reply.
        val result = repo.chatWithAI(text, history, imageBase64, tone = toneManager.current.value.rawValue)
        return ChatMessage(UUID.randomUUID().toString(), result.reply.takeIf { result.success }
            ?: localizationManager.t("ai_error_text"), false, timestamp = System.currentTimeMillis())
    }

    /** Sends the attached chart for generation; past the daily limit the chart gets a text analysis instead. */
    private suspend fun generateImageReply(text: String, image: ByteArray, history: List<Map<String, String>>): ChatMessage {
        // The flags move from thinking to generating, and the limit branch below switches them
        // over to typing.
        _uiState.update { it.copy(isThinkingBeforeGen = true) }
        val (base64, aspect) = withContext(Dispatchers.Default) {
            // inJustDecodeBounds fills only outWidth and outHeight without decoding pixels, so a
            // 1200x800 chart gives the aspect "1200:800".
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeByteArray(image, 0, image.size, bounds)
            Base64.encodeToString(image, Base64.NO_WRAP) to "${bounds.outWidth}:${bounds.outHeight}"
        }
        _uiState.update { it.copy(isThinkingBeforeGen = false, isGeneratingImage = true) }
        val result = repo.generateChartImage(text, base64, aspect, localizationManager.current.value.code)
        if (result.limitReached) {
            // Past the limit the user is told, and the same chart goes to a text reply as base64
            // along with the history.
            _uiState.update { it.copy(showGenLimitReached = true, isGeneratingImage = false, isTyping = true) }
            return textReply(text, history, base64)
        }
        // An image is saved only when the call succeeded and returned data; otherwise the reply
        // has no file.
        val file = result.imageBase64?.takeIf { result.success }?.let { saveImage(Base64.decode(it, Base64.DEFAULT)) }
        val explanation = if (result.success) result.explanation.orEmpty() else localizationManager.t("ai_error_text")
        return ChatMessage(UUID.randomUUID().toString(), explanation, false, file, System.currentTimeMillis())
    }

    fun stopAI() {
        // Cancelling makes the job's finally run, and ensureActive in sendMessage stops a late
        // reply from being appended.
        aiJob?.cancel()
    }

    fun copyMessage(message: ChatMessage) {
        // Clears the marker after 2 s only if it still points to this message, so copying a second
        // message does not cut the newer marker short.
        _uiState.update { it.copy(copiedMessageId = message.id) }
        viewModelScope.launch {
            delay(2_000)
            _uiState.update { if (it.copiedMessageId == message.id) it.copy(copiedMessageId = null) else it }
        }
    }

    /** Puts [session] first, makes it the active chat and saves the list. */
    private fun putSession(session: ChatSession) {
        // Filtering by id takes out the chat's old copy, so it appears only once, at the top.
        saveSessions(listOf(session) + _uiState.value.sessions.filter { it.id != session.id }, session.id)
    }

    private fun appendMessage(sessionId: String, message: ChatMessage) {
        val state = _uiState.value
        // The active chat is noted by id, so its index can be worked out again after the list
        // changes; appending does not move the chat up.
        val activeId = state.sessions.getOrNull(state.activeSessionIndex)?.id
        saveSessions(state.sessions.map { if (it.id == sessionId) it.copy(messages = it.messages + message) else it }, activeId)
    }

    private fun saveSessions(sessions: List<ChatSession>, activeId: String?) {
        // The index is found again by id, and a null or missing id gives -1, which means a new
        // chat.
        _uiState.update { it.copy(sessions = sessions, activeSessionIndex = sessions.indexOfFirst { s -> s.id == activeId }) }
        val email = UserSession.email
        // The email is read before the launch, so the save goes to the account that was signed in
        // when the change was made.
        viewModelScope.launch { container.chatStore.save(email, sessions) }
    }

    private fun saveImage(bytes: ByteArray): String {
        val name = "${UUID.randomUUID()}.jpg"
        // Random UUID names keep files apart; the write runs on the calling thread.
        File(container.chatImagesDir, name).writeBytes(bytes)
        return name
    }

    fun getImageBytes(messageId: String): ByteArray? {
        // Looks through every chat; the result is null when the message is gone, has no image, or
        // its file no longer exists.
        val message = _uiState.value.sessions.flatMap { it.messages }.firstOrNull { it.id == messageId }
        return message?.imageFileName?.let { File(container.chatImagesDir, it) }?.takeIf { it.exists() }?.readBytes()
    }

    fun openImageViewer(messageId: String) = _uiState.update { it.copy(viewingImageMessageId = messageId) }
    fun closeImageViewer() = _uiState.update { it.copy(viewingImageMessageId = null) }
    fun dismissGenLimit() = _uiState.update { it.copy(showGenLimitReached = false) }

    // ── Chat history ──────────────────────────────────────────────────────

    fun startNewChat() = _uiState.update { it.copy(activeSessionIndex = -1, showSidebar = false, showChatHistory = false) }

    /**
     * The index is not checked here; an out-of-range value behaves as a new chat.
     */
    fun selectSession(index: Int) = _uiState.update { it.copy(activeSessionIndex = index, showChatHistory = false) }

    fun requestDeleteSession(id: String) = _uiState.update { it.copy(pendingDeleteSessionId = id) }
    fun cancelDeleteSession() = _uiState.update { it.copy(pendingDeleteSessionId = null) }

    fun confirmDeleteSession() {
        val state = _uiState.value
        // The active id is taken before filtering, so the same chat stays selected, or the index
        // becomes -1 when the active chat was the one deleted.
        val activeId = state.sessions.getOrNull(state.activeSessionIndex)?.id
        _uiState.update { it.copy(pendingDeleteSessionId = null) }
        saveSessions(state.sessions.filter { it.id != state.pendingDeleteSessionId }, activeId)
    }

    fun requestClearAll() = _uiState.update { it.copy(showClearAllConfirm = true) }
    fun cancelClearAll() = _uiState.update { it.copy(showClearAllConfirm = false) }

    fun confirmClearAll() {
        // Resets to a new chat at once, and the stored chats for the current email are cleared in
        // the background.
        _uiState.update { it.copy(sessions = emptyList(), activeSessionIndex = -1, showClearAllConfirm = false) }
        val email = UserSession.email
        viewModelScope.launch { container.chatStore.clear(email) }
    }

    // ── Attachments and voice ─────────────────────────────────────────────

    fun openPhotoSource() = _uiState.update { it.copy(showPhotoSource = true) }
    fun closePhotoSource() = _uiState.update { it.copy(showPhotoSource = false) }

    suspend fun importGalleryPhoto(context: Context, uri: Uri) = GalleryImageLoader(this, context, uri).load()
    suspend fun importCameraPhoto(file: File) = CameraImageLoader(this, file).load()

    /** [bytes] are the compressed JPEG that is sent and shown as the thumbnail. */
    fun attachImage(bytes: ByteArray) =
        _uiState.update { it.copy(hasAttachedImage = true, pendingImageThumbnailBytes = bytes) }

    fun clearPendingImage() = _uiState.update { it.copy(hasAttachedImage = false, pendingImageThumbnailBytes = null) }

    fun onVoiceToggle() {
        val recorder = container.voiceRecorderManager
        // Starting needs access and a successful recorder start; a start that fails shows the
        // voice error instead.
        if (!_uiState.value.isRecordingVoice) {
            if (!TrialManager.hasAccessServer(true)) return openPaywall()
            if (recorder.start()) _uiState.update { it.copy(isRecordingVoice = true) } else showVoiceError("voice_error")
            return
        }
        val audio = recorder.stopAndGetBase64()
        // isTranscribing is set only when there is audio to send.
        _uiState.update { it.copy(isRecordingVoice = false, isTranscribing = audio != null) }
        if (audio == null) return showVoiceError("voice_error")
        viewModelScope.launch {
            val result = repo.transcribeAudio(audio)
            _uiState.update { it.copy(isTranscribing = false) }
            val text = result.text?.takeIf { result.success }
            if (text == null) showVoiceError("voice_error")
            else _uiState.update { it.copy(inputText = (it.inputText + " " + text).trim()) }
        }
    }

    fun showVoicePermissionError() = showVoiceError("voice_error_permission")

    private fun showVoiceError(key: String) {
        // The error is cleared 2.5 s later, whatever it says by then.
        _uiState.update { it.copy(voiceError = localizationManager.t(key)) }
        viewModelScope.launch {
            delay(2_500)
            _uiState.update { it.copy(voiceError = null) }
        }
    }

    // ── Tone and consent ──────────────────────────────────────────────────

    fun openToneSheet() = _uiState.update { it.copy(showToneSheet = true) }
    fun closeToneSheet() = _uiState.update { it.copy(showToneSheet = false) }

    fun selectTone(tone: AITone) {
        // A choice also marks the first-time prompt as seen and shows a 2 s confirmation.
        toneManager.setTone(tone)
        toneManager.dismissTonePrompt()
        _uiState.update { it.copy(showToneSheet = false, showTonePrompt = false, showToneToast = true) }
        viewModelScope.launch {
            delay(2_000)
            _uiState.update { it.copy(showToneToast = false) }
        }
    }

    fun dismissTonePrompt() {
        toneManager.dismissTonePrompt()
        _uiState.update { it.copy(showTonePrompt = false) }
    }

    /** Consent is remembered; the first-time tone prompt follows it. */
    fun giveAIConsent() {
        container.aiConsentStore.setConsentGiven()
        // The tone prompt follows at once only if it has not been seen before.
        _uiState.update { it.copy(showAIConsent = false, showTonePrompt = !toneManager.hasSeenTonePrompt.value) }
    }

    // ── Sheets and navigation ─────────────────────────────────────────────

    fun openSidebar() = _uiState.update { it.copy(showSidebar = true) }
    fun closeSidebar() = _uiState.update { it.copy(showSidebar = false) }
    fun openChatHistory() = _uiState.update { it.copy(showChatHistory = true) }
    fun closeChatHistory() = _uiState.update { it.copy(showChatHistory = false) }
    fun openSettings() = _uiState.update { it.copy(showSettings = true) }
    fun closeSettings() = _uiState.update { it.copy(showSettings = false) }
    fun openLanguageSheet() = _uiState.update { it.copy(showLanguageSheet = true) }
    fun closeLanguageSheet() = _uiState.update { it.copy(showLanguageSheet = false) }

    fun onNewsClick() = navigate(HomeNavEvent.OpenNews)
    fun onTop50Click() = navigate(HomeNavEvent.OpenTop50Coins)
    fun onPriceAlertsClick() = navigate(HomeNavEvent.OpenPriceAlerts)
    fun onMyNotesClick() = navigate(HomeNavEvent.OpenMyNotes)

    private fun navigate(event: HomeNavEvent) {
        // The sidebar is closed before the event is sent; trySend does not suspend.
        closeSidebar()
        navChannel.trySend(event)
    }

    // ── AI analyses ───────────────────────────────────────────────────────

    fun openAiAnalyses() {
        // Every time the sheet opens it also starts a refresh of the feed.
        _uiState.update { it.copy(showAiAnalyses = true, showSidebar = false) }
        refreshAiAnalysesFeed()
    }

    fun closeAiAnalyses() = _uiState.update { it.copy(showAiAnalyses = false) }

    fun refreshAiAnalysesFeed() {
        viewModelScope.launch { AiAnalysesFeedManager.refresh(context, repo) }
    }

    fun markAiAnalysisSeen(id: String) = AiAnalysesFeedManager.markSeen(context, id)

    /** The full text comes from the permanent cache, else from the server, which then fills it. */
    fun loadAiAnalysisFull(coinKey: String, dateKey: String, onUpdate: (String?) -> Unit) {
        val lang = localizationManager.current.value.code
        // A cache hit calls onUpdate right away and makes no network call.
        AiAnalysesFeedManager.cachedFull(context, coinKey, dateKey, lang)?.let { return onUpdate(it) }
        viewModelScope.launch {
            val text = repo.getAiAnalysisByDate(coinKey, dateKey, lang)
            // Only a non-null text is cached; null still goes to onUpdate, and the sheet shows it
            // as not ready.
            if (text != null) AiAnalysesFeedManager.cacheFull(context, coinKey, dateKey, lang, text)
            onUpdate(text)
        }
    }

    // ── Settings ──────────────────────────────────────────────────────────

    fun setNotificationsEnabled(enabled: Boolean) {
        // Turning notifications off cancels pending reminders at once; the stored value is written
        // afterwards, and the state follows it through the flow set up in init.
        if (!enabled) container.localNotificationManager.cancelAll()
        viewModelScope.launch { container.notificationStore.setEnabled(enabled) }
    }

    fun logout() {
        // Monitoring stops and the session is cleared before the event is sent, so the screen
        // routes away only after the data is gone.
        viewModelScope.launch {
            PremiumFaManager.stopMonitoring()
            container.sessionStore.logout()
            _uiState.update { it.copy(showSettings = false) }
            navChannel.send(HomeNavEvent.Logout)
        }
    }

    fun requestDeleteAccount() = _uiState.update { it.copy(showDeleteConfirm = true) }
    fun cancelDeleteAccount() = _uiState.update { it.copy(showDeleteConfirm = false) }

    fun confirmDeleteAccount() {
        // Shows the blocking overlay until the call ends.
        _uiState.update { it.copy(showDeleteConfirm = false, isDeletingAccount = true) }
        viewModelScope.launch {
            val email = UserSession.email
            // On failure the overlay is hidden, no message is shown, and the user stays signed in.
            if (!repo.deleteAccount(email).success) return@launch _uiState.update { it.copy(isDeletingAccount = false) }
            // Chats are cleared for the email read before the call, before the session is logged
            // out.
            container.chatStore.clear(email)
            PremiumFaManager.stopMonitoring()
            container.sessionStore.logout()
            _uiState.update { it.copy(isDeletingAccount = false, showSettings = false) }
            navChannel.send(HomeNavEvent.AccountDeleted)
        }
    }

    // ── Support ───────────────────────────────────────────────────────────

    fun openSupport() = _uiState.update { it.copy(showSupport = true) }

    /**
     * Returns support to its root stage but keeps the messages; exitSupportChat is what clears
     * those.
     */
    fun closeSupport() = _uiState.update {
        it.copy(showSupport = false, supportStage = "root", showTelegramPrompt = false, supportConnecting = false)
    }

    fun setSupportStage(stage: String) = _uiState.update { it.copy(supportStage = stage) }
    fun onSupportInputChange(text: String) = _uiState.update { it.copy(supportInput = text) }

    fun exitSupportChat() = _uiState.update {
        it.copy(supportMessages = emptyList(), supportTopic = "", supportInput = "", supportTyping = false)
    }

    /** The live-agent entry leads to Telegram; every other question starts an AI support chat on its topic. */
    fun handleSupportQuestion(key: String) {
        // The live-agent path makes no network call; it shows connecting for 1.5 s and then the
        // Telegram prompt.
        if (key == "support_q_live_agent") {
            _uiState.update { it.copy(supportConnecting = true) }
            viewModelScope.launch {
                delay(1_500)
                _uiState.update { it.copy(supportConnecting = false, showTelegramPrompt = true) }
            }
            return
        }
        // The localized question becomes both the chat's topic and its first message.
        val topic = localizationManager.t(key)
        _uiState.update { it.copy(supportTopic = topic) }
        askSupport(topic)
    }

    fun sendSupportMessage() {
        val text = _uiState.value.supportInput.trim()
        // Ignores empty input and any send while a reply is still pending.
        if (text.isEmpty() || _uiState.value.supportTyping) return
        _uiState.update {
            // supportSubmittedShown is never set back to false in this class, so the banner
            // appears only for the first message per view model.
            it.copy(supportInput = "", showSupportSubmitted = !it.supportSubmittedShown, supportSubmittedShown = true)
        }
        askSupport(text)
        viewModelScope.launch {
            delay(2_500)
            _uiState.update { it.copy(showSupportSubmitted = false) }
        }
    }

    private fun askSupport(text: String) {
        val state = _uiState.value
        // The history is taken before the new message is added; the topic comes from the state at
        // call time.
        val history = state.supportMessages.map { mapOf("role" to if (it.isUser) "user" else "assistant", "content" to it.text) }
        val message = ChatMessage(UUID.randomUUID().toString(), text, true, timestamp = System.currentTimeMillis())
        _uiState.update { it.copy(supportMessages = it.supportMessages + message, supportTyping = true) }
        viewModelScope.launch {
            val result = repo.chatWithAI(
                text, history, mode = "support", supportTopic = state.supportTopic.ifEmpty { text },
                tone = toneManager.current.value.rawValue
            )
            val reply = ChatMessage(UUID.randomUUID().toString(), result.reply.takeIf { result.success }
                ?: localizationManager.t("ai_error_text"), false, timestamp = System.currentTimeMillis())
            _uiState.update { it.copy(supportMessages = it.supportMessages + reply, supportTyping = false) }
        }
    }

    // ── Trial, billing and Persian premium ────────────────────────────────

    fun openPaywall() = _uiState.update { it.copy(showPaywall = true) }
    fun closePaywall() = _uiState.update { it.copy(showPaywall = false) }

    fun launchPurchase(activity: Activity, plan: String) {
        // The error is stored as a key, and the flow is not started.
        if (!_uiState.value.billingAvailable) return _uiState.update { it.copy(purchaseError = "purchase_unavailable") }
        // isPurchasing is cleared when the billing event comes back in onPurchaseEvent.
        _uiState.update { it.copy(isPurchasing = true) }
        container.billingManager.launchBillingFlow(activity, plan)
    }

    private suspend fun onPurchaseEvent(event: PurchaseEvent) {
        // A cancel gives neither an error nor a success; a purchase whose server activation fails
        // is reported as purchase_failed.
        val error = when (event) {
            is PurchaseEvent.Success -> if (repo.activateSubscription(event.plan)) null else "purchase_failed"
            PurchaseEvent.Pending -> "purchase_pending"
            PurchaseEvent.Cancelled -> null
            is PurchaseEvent.Failed -> "purchase_failed"
        }
        // The trial state is synced after every billing success, even when activation failed.
        if (event is PurchaseEvent.Success) TrialManager.syncWithServer(repo, isPersian)
        val success = event is PurchaseEvent.Success && error == null
        _uiState.update {
            // The paywall is closed only on a full success and otherwise keeps its current
            // visibility.
            it.copy(isPurchasing = false, purchaseError = error, purchaseSuccess = success, showPaywall = it.showPaywall && !success)
        }
        if (success) {
            // The success notice lasts 2.5 s; during that time the purchase-event collector is
            // suspended.
            delay(2_500)
            _uiState.update { it.copy(purchaseSuccess = false) }
        }
    }

    /** Billing offers no restore call here, so restoring re-reads the subscription from the server. */
    fun restorePurchase() {
        _uiState.update { it.copy(isRestoring = true) }
        viewModelScope.launch {
            TrialManager.syncWithServer(repo, isPersian)
            // Read after the sync, so it reflects what the server just reported.
            val restored = TrialManager.isSubscribed.value
            _uiState.update {
                it.copy(
                    isRestoring = false, purchaseSuccess = restored, showPaywall = it.showPaywall && !restored,
                    purchaseError = if (restored) null else "purchase_failed"
                )
            }
        }
    }

    fun dismissPurchaseError() = _uiState.update { it.copy(purchaseError = null) }

    fun openPremiumRedeem() = _uiState.update { it.copy(showPremiumRedeem = true, showSidebar = false) }
    fun closePremiumRedeem() = _uiState.update { it.copy(showPremiumRedeem = false) }
    fun openPremiumCongrats() = _uiState.update { it.copy(showPremiumCongrats = true) }
    fun closePremiumCongrats() = _uiState.update { it.copy(showPremiumCongrats = false) }
    fun showImageLockedAlert() = _uiState.update { it.copy(showImageLockedAlert = true) }
    fun dismissImageLockedAlert() = _uiState.update { it.copy(showImageLockedAlert = false) }

    fun redeemPremium(code: String, onResult: (Boolean, String?) -> Unit) {
        viewModelScope.launch {
            // Trial state is synced only after a successful redeem, and then the result is passed
            // to the caller.
            val (success, error) = PremiumFaManager.redeem(code, context, repo)
            if (success) TrialManager.syncWithServer(repo, isPersian)
            onResult(success, error)
        }
    }

    // ── Announcement and review ───────────────────────────────────────────

    fun dismissAnnouncement() = container.announcementManager.dismiss()

    /**
     * Called after the prompt has been handled; replyCount stays past 5, so the prompt does not
     * come back.
     */
    fun clearReviewPrompt() = _uiState.update { it.copy(shouldPromptReview = false) }

    override fun onCleared() {
        // Premium monitoring stops and any recording is cancelled when the view model is cleared.
        PremiumFaManager.stopMonitoring()
        container.voiceRecorderManager.cancel()
    }

    companion object {
        /**
         * The review prompt is raised on the fifth reply in this view model.
         */
        private const val REVIEW_AFTER_REPLIES = 5

        /**
         * The factory ignores modelClass and always builds HomeViewModel, so it must only be asked
         * for that class.
         */
        fun provideFactory(container: AppContainer): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = HomeViewModel(container) as T
            }
    }
}
