/*
 * Holds one immutable snapshot of everything the home screen shows: chat sessions and the draft
 * input, crypto coin prices, a support conversation, billing and purchase status, and many flags
 * for sheets, dialogs and alerts. The default values describe the starting screen: no sessions, an
 * empty input, and every panel closed. Only notificationsEnabled and isOnline start as true, and
 * supportStage starts at "root". Because the state is immutable, a change means building a new
 * instance, usually with copy(), which keeps every field that is not named.
 */
package com.dramerio.technicalistandroid.ui.screens.home

import com.dramerio.technicalistandroid.data.chat.ChatMessage
import com.dramerio.technicalistandroid.data.chat.ChatSession
import com.dramerio.technicalistandroid.data.crypto.CoinPrice

/**
 * activeSessionIndex is a position in sessions, not an id, so it only points at a session while it
 * is below sessions.size. With the defaults it is 0 while sessions is empty, so code that reads it
 * must check the bounds first. The three nullable ids, copiedMessageId, pendingDeleteSessionId and
 * viewingImageMessageId, use null to mean that nothing is selected. latestNewsTimestamp is 0.0
 * until a real value is stored.
 */
data class HomeUiState(
    val sessions: List<ChatSession> = emptyList(),
    val activeSessionIndex: Int = 0,
    val inputText: String = "",
    val isTyping: Boolean = false,
    val typingStatus: String = "",
    val copiedMessageId: String? = null,
    val quickPrompts: List<String> = emptyList(),
    val coins: List<CoinPrice> = emptyList(),
    val showSidebar: Boolean = false,
    val showSettings: Boolean = false,
    val showDeleteConfirm: Boolean = false,
    val isDeletingAccount: Boolean = false,
    val showTonePrompt: Boolean = false,
    val showToneSheet: Boolean = false,
    val showToneToast: Boolean = false,
    val showPaywall: Boolean = false,
    val showClearAllConfirm: Boolean = false,
    val pendingDeleteSessionId: String? = null,
    val hasAttachedImage: Boolean = false,
    val pendingImageThumbnailBytes: ByteArray? = null, // thumbnail of the attached image
    val isRecordingVoice: Boolean = false,             // mic is actively listening
    val isTranscribing: Boolean = false,               // recorded audio is being transcribed
    val showSupport: Boolean = false,
    val supportStage: String = "root",
    val supportMessages: List<ChatMessage> = emptyList(),
    val supportInput: String = "",
    val supportTopic: String = "",
    val supportTyping: Boolean = false,
    val showTelegramPrompt: Boolean = false,
    val supportConnecting: Boolean = false,
    val showSupportSubmitted: Boolean = false,
    val supportSubmittedShown: Boolean = false,
    val voiceError: String? = null,
    // Billing
    val productPrices: Map<String, String> = emptyMap(),
    val billingAvailable: Boolean = false,
    val isPurchasing: Boolean = false,
    val purchaseError: String? = null,
    val purchaseSuccess: Boolean = false,
    val isRestoring: Boolean = false,
    val showPhotoSource: Boolean = false,
    val showLanguageSheet: Boolean = false,
    val notificationsEnabled: Boolean = true,
    val shouldPromptReview: Boolean = false,
    val isOnline: Boolean = true,
    val hasUnreadNews: Boolean = false,
    val latestNewsTimestamp: Double = 0.0,
    val isThinkingBeforeGen: Boolean = false,         // thinking phase before generation
    val isGeneratingImage: Boolean = false,
    val showGenLimitReached: Boolean = false,         // generation limit reached
    val viewingImageMessageId: String? = null,
    val showAIConsent: Boolean = false,          // AI consent alert
    val showChatHistory: Boolean = false,         // chat history sheet
    val showAiAnalyses: Boolean = false,          // AI analyses sheet
    val showPremiumRedeem: Boolean = false,       // premium redeem sheet
    val showPremiumCongrats: Boolean = false,     // premium activation dialog
    val showImageLockedAlert: Boolean = false
)
