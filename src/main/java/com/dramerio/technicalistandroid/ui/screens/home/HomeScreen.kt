/*
 * Builds the home chat screen. It reads screen state from HomeViewModel and access and premium
 * state from the global TrialManager, PremiumFaManager, AiAnalysesFeedManager and UserSession
 * objects, then derives which trial, expiry and premium options to show. Activity-result launchers
 * for the gallery, the camera and the camera and microphone permissions are registered first, so
 * every later callback and effect can use them. A Box stacks a background, a column holding the
 * top bar, ticker, offline banner, chat area and input bar, and then every sheet, dialog and toast
 * whose flag is set in the state. Every user action is passed back as a ViewModel call, and
 * navigation arrives as events on the ViewModel's navEvents flow.
 */
package com.dramerio.technicalistandroid.ui.screens.home

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.google.android.play.core.review.ReviewManagerFactory
import com.dramerio.technicalistandroid.data.aianalyses.AiAnalysesFeedManager
import com.dramerio.technicalistandroid.data.premium.PremiumFaManager
import com.dramerio.technicalistandroid.data.session.UserSession
import com.dramerio.technicalistandroid.data.trial.TrialManager
import com.dramerio.technicalistandroid.localization.AppLanguage
import com.dramerio.technicalistandroid.ui.components.AiLiveBackground
import com.dramerio.technicalistandroid.ui.components.CryptoTickerBar
import com.dramerio.technicalistandroid.ui.theme.LuxuryBlack
import com.dramerio.technicalistandroid.ui.theme.ElectricBlue
import java.io.File

/**
 * Root composable for the home screen; the opt-in is needed because ModalBottomSheet is an
 * experimental Material 3 API, and the six lambdas are the only way this screen leaves for logout,
 * account deletion or other destinations, the last four defaulting to doing nothing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    viewModel: HomeViewModel,
    onLogout: () -> Unit,
    onAccountDeleted: () -> Unit,
    onOpenNews: () -> Unit = {},
    onOpenTop50Coins: () -> Unit = {},
    onOpenPriceAlerts: () -> Unit = {},
    onOpenMyNotes: () -> Unit = {}
) {
    // Kept as a State object as well as delegated, so micButtonClick receives the State itself and
    // can read the current value when the mic is tapped instead of a value captured at
    // composition.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val state by uiState
    // Collected with lifecycle awareness, so updates stop while the host is below STARTED and the
    // tone sheets always see the selected tone.
    val currentTone by viewModel.toneManager.current.collectAsStateWithLifecycle()
    val currentLanguage by viewModel.localizationManager.current.collectAsStateWithLifecycle()
    // The localization manager serves as the string lookup for every visible label through t() and
    // also applies a language change directly in the language sheet.
    val loc = viewModel.localizationManager
    val clipboardManager = LocalClipboardManager.current

    val context = LocalContext.current
    // Null when the host is not a FragmentActivity; the review flow below needs a real activity
    // and is skipped in that case.
    val activity = context as? FragmentActivity
    val scope = rememberCoroutineScope()

    // Nothing below counts as trial, expired or subscribed until serverChecked turns true, so no
    // countdown, Go Premium button or forced paywall appears before the server has answered.
    val serverChecked by TrialManager.serverChecked.collectAsStateWithLifecycle()
    val serverAccess by TrialManager.serverAccess.collectAsStateWithLifecycle()
    val isSubscribed by TrialManager.isSubscribed.collectAsStateWithLifecycle()

    // Persian-language users are kept out of the trial and expiry logic, so they are never trial
    // or expired. For example, serverAccess "trial" with language PERSIAN gives isTrialUser false
    // and no countdown, while a Persian user with serverAccess "subscribed" still gets
    // isSubscribedActive.
    val isPersianUser = currentLanguage == AppLanguage.PERSIAN
    // Countdown is shown to trial users and to active subscribers;
    // expired users get none.
    val isSubscribedActive = serverChecked && serverAccess == "subscribed"
    // Example: serverChecked true and serverAccess "trial" for a non-Persian user gives
    // isTrialUser true, so showsCountdown is true and the settings sheet can offer Go Premium.
    val isTrialUser = !isPersianUser && serverChecked && serverAccess == "trial"
    // Expiry only counts after the server check; it later sets isForced on the paywall and makes
    // Go Premium visible.
    val isExpired = !isPersianUser &&
        serverChecked &&
        serverAccess == "expired" &&
        !isSubscribedActive
    // With serverAccess "expired", neither term is true, so the top bar hides the countdown.
    val showsCountdown = isTrialUser || isSubscribedActive
    // Show "Go Premium" only to free trial / expired users.
    val showGoPremium = (isTrialUser || isExpired) && !isSubscribed && !isPersianUser
    // Computed afresh on every recomposition of this function and passed to both the top bar and
    // the settings sheet.
    val countdownText = TrialManager.countdownText(loc)
    // Kept as a State so photoSourceClick can read whether Persian premium is active at the moment
    // of the tap.
    val isPremiumFaState = PremiumFaManager.isPremium.collectAsStateWithLifecycle()
    val isPremiumFa by isPremiumFaState
    // Feed entries and unread count come straight from the global feed manager; the count badges
    // the sidebar and the entries fill the analyses view.
    val aiAnalysesEntries by AiAnalysesFeedManager.entries.collectAsStateWithLifecycle()
    val aiAnalysesUnread by AiAnalysesFeedManager.unreadCount.collectAsStateWithLifecycle()
    // A non-null value shows the announcement dialog at the top of the overlay stack; dismissing
    // goes through the ViewModel.
    val announcementText by viewModel.announcementText.collectAsStateWithLifecycle()

    // Camera output file — stored in the app's cache so FileProvider can share it
    val cameraImageFile = File(context.cacheDir, "camera_images/camera_photo.jpg").also {
        // The subfolder must exist before the camera app writes the capture into it; every capture
        // reuses this one file name, so a new photo replaces the last.
        it.parentFile?.mkdirs()
    }
    // The authority must match a FileProvider declared for this package, and getUriForFile throws
    // if the file lies outside that provider's configured paths; the camera app writes through
    // this content URI, not the raw path.
    val cameraUri = FileProvider.getUriForFile(
        context,
        "${context.packageName}.provider",
        cameraImageFile
    )

    // Photo picker from gallery
    val galleryLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri -> galleryResult(scope, viewModel, context, uri) }

    // Take photo with camera
    val cameraLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { success -> cameraResult(scope, viewModel, cameraImageFile, success) }

    // Request CAMERA permission — delegates to TakePicture launcher once granted
    val cameraPermLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted -> cameraPermissionResult(cameraLauncher, cameraUri, viewModel, granted) }

    // Mic permission launcher — must be before any LaunchedEffect that references it
    val micPermLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            // Permission was granted from the mic button, so the toggle is called at once and the
            // user does not have to tap again to start recording.
            viewModel.onVoiceToggle()
        } else {
            // Denial turns into a ViewModel call, which keeps the error as part of the screen
            // state rather than a local message.
            viewModel.showVoicePermissionError()
        }
    }

    // Forward lifecycle events of the host to the ViewModel
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner so the observer moves to a new owner if it changes and is always removed
    // on dispose. A newly added observer is brought up to the current state, so onForeground also
    // fires at once if the host is already resumed.
    DisposableEffect(lifecycleOwner) { lifecycleObserverEffect(lifecycleOwner, viewModel) }

    // Handle navigation events from ViewModel
    LaunchedEffect(Unit) {
        // Runs once for as long as the screen is composed and suspends in collect. The collector
        // is built with the callbacks present when the effect starts, so different lambdas passed
        // to HomeScreen later are not seen by it.
        viewModel.navEvents.collect(
            HomeNavEventCollector(onLogout, onAccountDeleted, onOpenNews, onOpenTop50Coins, onOpenPriceAlerts, onOpenMyNotes)
        )
    }

    // Trigger In-App Review when the ViewModel asks for it
    LaunchedEffect(state.shouldPromptReview) {
        // Keyed on the flag: when it turns true the flag is cleared before the request so a
        // recomposition cannot ask again. Clearing it restarts this effect, but the Play request
        // continues because it runs through Task listeners rather than this coroutine. Without an
        // activity the flag stays set.
        if (state.shouldPromptReview && activity != null) {
            // Clears the flag first, which restarts this effect with a false value that does
            // nothing.
            viewModel.clearReviewPrompt()
            // The review manager is created on demand; Play itself decides whether the review
            // dialog actually appears.
            val manager = ReviewManagerFactory.create(context)
            val reviewRequest = manager.requestReviewFlow()
            // Only a successful request leads to launching the flow; a failed request is dropped
            // with no retry and no message.
            reviewRequest.addOnCompleteListener { task ->
                if (task.isSuccessful) manager.launchReviewFlow(activity, task.result)
            }
        }
    }

    // Children of this Box are drawn in order, so everything declared later, the sheets, dialogs
    // and the announcement last, is drawn above the chat column and the earlier overlays.
    Box(modifier = Modifier.fillMaxSize().background(LuxuryBlack)) {
        // Placed outside the padded column so the animated background also fills the area behind
        // the system bars.
        AiLiveBackground()

        // Inset padding keeps the top bar and input bar clear of the status and navigation bars;
        // the chat area between them takes the remaining height through weight(1f), so the input
        // bar stays at the bottom.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.systemBars)
        ) {
            // ── Top Bar ───────────────────────────────────────────────────────
            HomeTopBar(
                showsCountdown = showsCountdown,
                isSubscribedActive = isSubscribedActive,
                countdownText = countdownText,
                loc = loc,
                onOpenSidebar = viewModel::openSidebar,
                onOpenPaywall = viewModel::openPaywall,
                onOpenChatHistory = viewModel::openChatHistory,
                onOpenSupport = viewModel::openSupport,
            )

            // ── Crypto Ticker Bar ─────────────────────────────────────────────
            CryptoTickerBar(
                coins = state.coins,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
            )

            // ── Offline banner ────────────────────────────────────────────────
            AnimatedVisibility(visible = !state.isOnline) {
                // Full-width strip under the ticker, sliding in and out with AnimatedVisibility
                // whenever isOnline changes.
                Box(Modifier.fillMaxWidth().background(Color(0xFFB71C1C)).padding(vertical = 6.dp), contentAlignment = Alignment.Center) {
                    Text(loc.t("offline_banner"), color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Medium)
                }
            }

            // ── Chat Messages or Empty State ──────────────────────────────────
            val messages = state.sessions.getOrNull(state.activeSessionIndex)?.messages.orEmpty()
            // Example: with activeSessionIndex 3 but only two sessions, getOrNull gives null,
            // messages become an empty list, and the empty state with quick prompts shows instead
            // of a crash.
            if (messages.isEmpty()) {
                // A quick prompt is sent as a message straight away through sendMessage, not
                // placed in the input field.
                HomeEmptyState(
                    userName = UserSession.name,
                    quickPrompts = state.quickPrompts,
                    loc = loc,
                    onSendMessage = { viewModel.sendMessage(it) },
                    modifier = Modifier.weight(1f)
                )
            } else {
                // The clipboard write happens here, because the ViewModel has no clipboard access;
                // copyMessage then records the copied id so the list can mark that message.
                // getImageBytes is passed through for inline images.
                ChatMessageList(
                    messages = messages,
                    isTyping = state.isTyping,
                    typingStatus = state.typingStatus,
                    copiedMessageId = state.copiedMessageId,
                    loc = loc,
                    onCopyClick = { message ->
                        clipboardManager.setText(AnnotatedString(message.text))
                        viewModel.copyMessage(message)
                    },
                    onImageClick = { id -> viewModel.openImageViewer(id) },
                    getImageBytes = viewModel::getImageBytes,
                    state = state,
                    modifier = Modifier.weight(1f)
                )
            }

            // ── Monochrome Input Bar ──────────────────────────────────────────
            ChatInputBar(
                inputText = state.inputText,
                isRecordingVoice = state.isRecordingVoice,
                isTranscribing = state.isTranscribing,
                hasAttachedImage = state.hasAttachedImage,
                pendingImageThumbnailBytes = state.pendingImageThumbnailBytes,
                onInputChange = { viewModel.onInputChange(it) },
                onSendMessage = viewModel::sendMessage,
                onStopAI = viewModel::stopAI,
                isAITyping = state.isTyping || state.isThinkingBeforeGen || state.isGeneratingImage,
                onOpenToneSheet = viewModel::openToneSheet,
                onMicClick = { micButtonClick(viewModel, context, micPermLauncher, uiState) },
                onPremiumClick = {
                    if (isPersianUser && !isPremiumFa) viewModel.openPremiumRedeem() else viewModel.openPaywall()
                },
                onClearAttachedImage = viewModel::clearPendingImage,
                loc = loc,
                onAttachClick = { photoSourceClick(isPersianUser, viewModel, isPremiumFaState) }
            )
        }

        // ── Tone changed toast ────────────────────────────────────────────────
        if (state.showToneToast) {
            // The 90dp bottom padding raises the toast above the bottom edge of the screen.
            Box(Modifier.fillMaxSize().padding(bottom = 90.dp), contentAlignment = Alignment.BottomCenter) {
                BottomToast(text = loc.t("tone_changed"))
            }
        }

        // ── Voice permission error toast ──────────────────────────────────────
        state.voiceError?.let { err ->
            Box(Modifier.fillMaxSize().padding(bottom = 90.dp), contentAlignment = Alignment.BottomCenter) {
                // The error string is shown as stored in the state, with no t() lookup.
                BottomToast(text = err)
            }
        }

        // ── Sidebar ───────────────────────────────────────────────────────────
        if (state.showSidebar) {
            // Profile closes the sidebar before opening settings so both are never visible
            // together. Premium activation opens redemption only when Persian premium is not
            // active, while locked features always open it.
            ChatSidebar(
                userName = UserSession.name,
                loc = loc,
                isPersian = isPersianUser,
                isPremiumFa = isPremiumFa,
                aiAnalysesUnread = aiAnalysesUnread,
                onDismiss = { viewModel.closeSidebar() },
                onNewChat = { viewModel.startNewChat() },
                onProfileClick = {
                    viewModel.closeSidebar()
                    viewModel.openSettings()
                },
                hasUnreadNews = state.hasUnreadNews,
                onNewsClick = { viewModel.onNewsClick() },
                onTop50Click = { viewModel.onTop50Click() },
                onPriceAlertsClick = { viewModel.onPriceAlertsClick() },
                onMyNotesClick = { viewModel.onMyNotesClick() },
                onAiAnalysesClick = { viewModel.openAiAnalyses() },
                onPremiumActivateClick = {
                    if (!isPremiumFa) viewModel.openPremiumRedeem()
                },
                onLockedFeatureClick = { viewModel.openPremiumRedeem() }
            )
        }

        // ── Settings ──────────────────────────────────────────────────────────
        if (state.showSettings) {
            // Each action that leads somewhere else closes settings first, so only one sheet is
            // open at a time. showGoPremium and isTrialUser come from the server access rules
            // above, and the language option is always shown.
            SettingsSheet(
                userName = UserSession.name,
                userEmail = UserSession.email,
                showGoPremium = showGoPremium,
                isTrialUser = isTrialUser,
                countdownText = countdownText,
                currentLanguage = currentLanguage,
                notificationsEnabled = state.notificationsEnabled,
                loc = loc,
                onDismiss = { viewModel.closeSettings() },
                onGoPremium = {
                    viewModel.closeSettings()
                    viewModel.openPaywall()
                },
                onContactSupport = {
                    viewModel.closeSettings()
                    viewModel.openSupport()
                },
                onChangeLanguage = {
                    viewModel.closeSettings()
                    viewModel.openLanguageSheet()
                },
                showLanguageOption = true,
                onToggleNotifications = { viewModel.setNotificationsEnabled(it) },
                onLogout = { viewModel.logout() },
                onDeleteAccount = { viewModel.requestDeleteAccount() }
            )
        }

        // ── Tone selection ────────────────────────────────────────────────────
        if (state.showToneSheet) {
            // Picking a tone here and in the first-time prompt below both go to selectTone.
            ToneSelectionSheet(
                currentTone = currentTone,
                loc = loc,
                onDismiss = { viewModel.closeToneSheet() },
                onSelect = { viewModel.selectTone(it) }
            )
        }

        if (state.showTonePrompt) {
            // Shown separately from the tone sheet with its own dismiss call, so a first-time
            // prompt and the regular sheet are tracked by different flags.
            ToneFirstTimePrompt(
                currentTone = currentTone,
                loc = loc,
                onDismiss = { viewModel.dismissTonePrompt() },
                onSelect = { viewModel.selectTone(it) }
            )
        }

        // ── Paywall ───────────────────────────────────────────────────────────
        if (state.showPaywall) {
            // isForced follows isExpired, so the paywall is forced only for non-Persian users
            // whose server access is expired; purchases receive the activity from the sheet
            // itself.
            PaywallSheet(
                uiState = state,
                loc = loc,
                isForced = isExpired,
                onDismiss = { viewModel.closePaywall() },
                onPurchase = { purchaseActivity, plan -> viewModel.launchPurchase(purchaseActivity, plan) },
                onRestorePurchase = { viewModel.restorePurchase() }
            )
        }

        // The overlay offers only an agree action and has no dismiss callback.
        if (state.showAIConsent) {
            AIConsentOverlay(loc = loc, onAgree = { viewModel.giveAIConsent() })
        }

        // Purely visual; it takes no callback, so hiding it depends on the purchaseSuccess flag
        // changing in the ViewModel.
        if (state.purchaseSuccess) {
            PurchaseSuccessToast(loc = loc)
        }

        // purchaseError holds a localization key, not ready text, and both buttons clear it the
        // same way.
        state.purchaseError?.let { error ->
            ConfirmDialog(
                icon = Icons.Filled.Warning,
                title = loc.t("error"),
                message = loc.t(error),
                confirmText = loc.t("ok"),
                dismissText = loc.t("cancel"),
                onConfirm = { viewModel.dismissPurchaseError() },
                onDismiss = { viewModel.dismissPurchaseError() }
            )
        }

        // ── Support ───────────────────────────────────────────────────────────
        if (state.showSupport) {
            // The sheet receives the whole state and reports stage changes, questions, input and
            // sends back to the ViewModel.
            SupportSheet(
                uiState = state,
                loc = loc,
                onDismiss = { viewModel.closeSupport() },
                onSetStage = { viewModel.setSupportStage(it) },
                onHandleQuestion = { viewModel.handleSupportQuestion(it) },
                onSupportInputChange = { viewModel.onSupportInputChange(it) },
                onSendSupportMessage = { viewModel.sendSupportMessage() },
                onExitChat = { viewModel.exitSupportChat() }
            )
        }

        // ── Language picker ───────────────────────────────────────────────────
        if (state.showLanguageSheet) {
            // Dismissing by swipe or tapping outside calls the same close method as choosing a
            // language.
            ModalBottomSheet(
                onDismissRequest = { viewModel.closeLanguageSheet() },
                containerColor = Color(0.1f, 0.1f, 0.1f)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 36.dp)
                ) {
                    Text(
                        loc.t("select_language"),
                        modifier = Modifier.padding(vertical = 16.dp),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    HorizontalDivider(color = Color.White.copy(alpha = 0.1f))
                    Spacer(Modifier.height(8.dp))
                    // Lists every AppLanguage constant in declaration order and marks the current
                    // one with color, weight and a trailing mark.
                    AppLanguage.entries.forEach { language ->
                        val isSelected = language == currentLanguage
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // The language is set on the localization manager directly,
                                    // not through the ViewModel. The currentLanguage flow then
                                    // recomposes the screen, which also re-evaluates isPersianUser
                                    // and the trial, expiry and premium rules.
                                    loc.setLanguage(language)
                                    viewModel.closeLanguageSheet()
                                }
                                .padding(horizontal = 8.dp, vertical = 14.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(16.dp)
                        ) {
                            Text(language.flag, fontSize = 24.sp)
                            Text(
                                language.displayName,
                                modifier = Modifier.weight(1f),
                                color = if (isSelected) ElectricBlue else Color.White,
                                fontSize = 15.sp,
                                fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal
                            )
                            if (isSelected) {
                                Text("\u2713", color = ElectricBlue, fontWeight = FontWeight.Bold)
                            }
                        }
                    }
                }
            }
        }

        // ── Photo source picker ───────────────────────────────────────────────
        if (state.showPhotoSource) {
            // Both rows stay in the same sheet; what happens after a photo is chosen or taken is
            // left to galleryResult and cameraResult.
            ModalBottomSheet(
                onDismissRequest = { viewModel.closePhotoSource() },
                containerColor = Color(0.1f, 0.1f, 0.1f)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 36.dp)
                ) {
                    Text(
                        loc.t("photo_source_title"),
                        modifier = Modifier.padding(vertical = 16.dp),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    HorizontalDivider(color = Color.White.copy(alpha = 0.1f))
                    Spacer(Modifier.height(8.dp))
                    PhotoSourceRow(
                        { Text("\uD83D\uDDBC", fontSize = 20.sp) },
                        loc.t("add_photo")
                    ) {
                        // The MIME filter limits the system picker to images; a cancelled pick
                        // still calls back, with a null URI.
                        galleryLauncher.launch("image/*")
                    }
                    PhotoSourceRow(
                        { Text("\uD83D\uDCF7", fontSize = 20.sp) },
                        loc.t("take_photo")
                    ) {
                        // With CAMERA already granted the capture starts at once; otherwise the
                        // permission request runs and cameraPermissionResult receives the camera
                        // launcher and URI so it can start the capture after a grant.
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                            PackageManager.PERMISSION_GRANTED
                        ) {
                            cameraLauncher.launch(cameraUri)
                        } else {
                            cameraPermLauncher.launch(Manifest.permission.CAMERA)
                        }
                    }
                }
            }
        }

        // ── Confirmations ─────────────────────────────────────────────────────
        if (state.showClearAllConfirm) {
            // Confirming or cancelling goes through separate ViewModel calls; nothing is cleared
            // until confirmClearAll runs.
            ConfirmDialog(
                icon = Icons.Filled.Delete,
                title = loc.t("clear_all_title"),
                message = loc.t("clear_all_message"),
                confirmText = loc.t("clear_all"),
                dismissText = loc.t("cancel"),
                onConfirm = { viewModel.confirmClearAll() },
                onDismiss = { viewModel.cancelClearAll() }
            )
        }

        // A non-null id means a chat deletion is waiting for confirmation; the id is not passed to
        // confirmDeleteSession, which works from the stored value.
        if (state.pendingDeleteSessionId != null) {
            ConfirmDialog(
                icon = Icons.Filled.Delete,
                title = loc.t("delete_chat_label"),
                message = loc.t("delete_chat_message"),
                confirmText = loc.t("delete_confirm"),
                dismissText = loc.t("cancel"),
                onConfirm = { viewModel.confirmDeleteSession() },
                onDismiss = { viewModel.cancelDeleteSession() }
            )
        }

        // Account deletion needs this second confirmation after the settings request; the cancel
        // path goes through cancelDeleteAccount.
        if (state.showDeleteConfirm) {
            ConfirmDialog(
                icon = Icons.Filled.Warning,
                title = loc.t("delete_account"),
                message = loc.t("delete_account_warning"),
                confirmText = loc.t("delete_confirm"),
                dismissText = loc.t("cancel"),
                onConfirm = { viewModel.confirmDeleteAccount() },
                onDismiss = { viewModel.cancelDeleteAccount() }
            )
        }

        // Drawn above the earlier overlays while deletion is running.
        if (state.isDeletingAccount) {
            DeletingAccountOverlay(loc = loc)
        }

        if (state.showGenLimitReached) {
            GenLimitReachedCard(loc = loc, onDismiss = { viewModel.dismissGenLimit() })
        }

        // ── Full-screen image viewer ──────────────────────────────────────────
        state.viewingImageMessageId?.let { messageId ->
            val imageBytes = remember(messageId) { viewModel.getImageBytes(messageId) }
            // remember keyed on the message id fetches the bytes once per viewed image instead of
            // on every recomposition; if no bytes are found the viewer is skipped while the id
            // stays set.
            if (imageBytes != null) {
                ImageViewerOverlay(
                    imageBytes = imageBytes,
                    loc = loc,
                    onDismiss = { viewModel.closeImageViewer() }
                )
            }
        }

        // ── Chat history ──────────────────────────────────────────────────────
        if (state.showChatHistory) {
            // Deleting a single chat or clearing all only makes a request; the confirmation
            // dialogs above then decide.
            ChatHistoryView(
                sessions = state.sessions,
                activeSessionIndex = state.activeSessionIndex,
                loc = loc,
                onSelectSession = { viewModel.selectSession(it) },
                onDeleteSession = { viewModel.requestDeleteSession(it) },
                onClearAll = { viewModel.requestClearAll() },
                onDismiss = { viewModel.closeChatHistory() }
            )
        }

        // ── AI analyses feed ──────────────────────────────────────────────────
        if (state.showAiAnalyses) {
            // Seen state is read straight from the feed manager with the context, while marking as
            // seen, loading full text and refreshing go through the ViewModel; onLoadFull passes
            // the update callback through unchanged.
            AiAnalysesView(
                loc = loc,
                entries = aiAnalysesEntries,
                isSeen = { id -> AiAnalysesFeedManager.isSeen(context, id) },
                onMarkSeen = { viewModel.markAiAnalysisSeen(it) },
                onLoadFull = { coinKey, dateKey, onUpdate ->
                    viewModel.loadAiAnalysisFull(coinKey, dateKey, onUpdate)
                },
                onRefresh = { viewModel.refreshAiAnalysesFeed() },
                onDismiss = { viewModel.closeAiAnalyses() }
            )
        }

        // ── Premium ───────────────────────────────────────────────────────────
        if (state.showPremiumRedeem) {
            // The dialog provides the code and a result callback, and both go to redeemPremium
            // unchanged.
            PremiumRedeemDialog(
                loc = loc,
                onClose = { viewModel.closePremiumRedeem() },
                onRedeem = { code, onResult -> viewModel.redeemPremium(code, onResult) }
            )
        }

        if (state.showPremiumCongrats) {
            PremiumCongratsDialog(loc = loc, onClose = { viewModel.closePremiumCongrats() })
        }

        // Declared near the end of the Box, so it is drawn above most other overlays when its flag
        // is set.
        if (state.showImageLockedAlert) {
            PremiumLockedAlert(
                message = loc.t("premium_locked_feature"),
                buttonText = loc.t("ok"),
                onDismiss = { viewModel.dismissImageLockedAlert() }
            )
        }

        // ── Announcement ──────────────────────────────────────────────────────
        announcementText?.let { text ->
            AnnouncementDialog(
                text = text,
                loc = loc,
                onDismiss = { viewModel.dismissAnnouncement() }
            )
        }
    }
}
