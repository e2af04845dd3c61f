/*
 * Shows a support bottom sheet whose body is one of five views, chosen from flags in HomeUiState:
 * a connecting spinner, a prompt to open an external channel, a message chat, a list of preset AI
 * questions, or a root menu. The sheet keeps no support state of its own. Every user action goes
 * up through the callbacks, and the next HomeUiState it receives decides what is shown. The body
 * gives connecting first priority, then the external prompt, then chat, then stage "ai", then
 * root. The header checks only chat and stage. Private helpers draw the option cards, the chat
 * list and the input bar.
 */
package com.dramerio.technicalistandroid.ui.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.BugReport
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Lightbulb
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Psychology
import androidx.compose.material.icons.filled.QuestionAnswer
import androidx.compose.material.icons.filled.SmartToy
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dramerio.technicalistandroid.localization.LocalizationManager
import com.dramerio.technicalistandroid.ui.theme.DeepRoyalBlue
import com.dramerio.technicalistandroid.ui.theme.ElectricBlue

/**
 * Opened by the button in SupportTelegramView through the platform URI handler that SupportSheet
 * passes in.
 */
private const val TELEGRAM_URL = "https://t.me/example_channel"
/**
 * Used only as the icon tint of the live-agent card on the root view.
 */
private val SupportGreen = Color(0xFF27AE60)

/**
 * Each key is passed to loc.t for its label and to onQuestionClick unchanged, so it is both
 * display text key and action identifier; list order is display order.
 */
private val aiQuestionKeys = listOf(
    "support_q_bug", "support_q_feature", "support_q_analysis",
    "support_q_accuracy", "support_q_better"
)

/**
 * Only the bug and feature keys get their own icons; the other three listed keys, and any unknown
 * key, fall through to the question-answer icon.
 */
private fun iconForQuestion(key: String): ImageVector = when (key) {
    "support_q_bug"     -> Icons.Filled.BugReport
    "support_q_feature" -> Icons.Filled.Lightbulb
    else                -> Icons.Filled.QuestionAnswer
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SupportSheet(
    uiState: HomeUiState,
    loc: LocalizationManager,
    onDismiss: () -> Unit,
    onSetStage: (String) -> Unit,
    onHandleQuestion: (String) -> Unit,
    onSupportInputChange: (String) -> Unit,
    onSendSupportMessage: () -> Unit,
    onExitChat: () -> Unit
) {
    val uriHandler    = LocalUriHandler.current
    // skipPartiallyExpanded = true makes the sheet open straight to full expansion instead of
    // stopping at a half-height state.
    val sheetState    = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Chat mode is inferred from a non-empty message list, not from supportStage, so any state
    // with messages shows the chat header regardless of stage.
    val inChat        = uiState.supportMessages.isNotEmpty()
    val inTelegram    = uiState.showTelegramPrompt
    val inConnecting  = uiState.supportConnecting

    ModalBottomSheet(
        onDismissRequest  = onDismiss,
        sheetState        = sheetState,
        containerColor    = Color(0.08f, 0.08f, 0.08f)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .then(if (inChat) Modifier.fillMaxHeight(0.82f) else Modifier)
                .padding(horizontal = 20.dp)
                .padding(bottom = 32.dp)
        ) {
            // Header
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // The header has its own precedence, separate from the body's: chat, then stage
                // "ai", then a plain title. So in connecting or external-prompt states without
                // messages, the header still shows the plain or "ai" variant.
                when {
                    inChat -> {
                        IconButton(onClick = onExitChat, modifier = Modifier.size(36.dp)) {
                            Icon(Icons.Filled.Close, null, Modifier.size(14.dp), tint = Color.Gray)
                        }
                        Spacer(Modifier.width(4.dp))
                        // The topic is cut to its first 26 characters with no ellipsis; for
                        // example, a 40-character topic shows only 26. An empty topic falls back
                        // to the localized title.
                        Text(
                            text = uiState.supportTopic.take(26).ifEmpty { loc.t("support_title") },
                            modifier = Modifier.weight(1f),
                            color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold
                        )
                    }
                    uiState.supportStage == "ai" -> {
                        IconButton(onClick = { onSetStage("root") }, modifier = Modifier.size(36.dp)) {
                            Icon(Icons.Filled.ArrowBack, null, Modifier.size(16.dp), tint = Color.Gray)
                        }
                        Spacer(Modifier.width(4.dp))
                        Text(
                            loc.t("support_title"), Modifier.weight(1f),
                            color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold
                        )
                    }
                    else -> {
                        Text(
                            loc.t("support_title"), Modifier.weight(1f),
                            color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold
                        )
                    }
                }
                // The dismiss button is present in every header variant and closes the whole
                // sheet, while the chat-mode close button on the left only calls onExitChat.
                IconButton(onClick = onDismiss, modifier = Modifier.size(36.dp)) {
                    Icon(Icons.Filled.Close, null, Modifier.size(16.dp), tint = Color.Gray)
                }
            }

            Spacer(Modifier.height(16.dp))

            // The order of branches decides overlaps: connecting hides everything else, even
            // existing messages. The external prompt hides the chat. If both showTelegramPrompt
            // and messages are set, the body shows the prompt under a chat-style header.
            when {
                inConnecting -> {
                    SupportConnectingView(loc)
                }
                inTelegram -> {
                    SupportTelegramView(loc, onOpenTelegram = { uriHandler.openUri(TELEGRAM_URL) })
                }
                inChat -> {
                    SupportChatView(uiState, loc, onSupportInputChange, onSendSupportMessage)
                }
                uiState.supportStage == "ai" -> {
                    SupportQuestionListView(loc, onHandleQuestion)
                }
                else -> {
                    // Live agent is not a stage. It sends the fixed key "support_q_live_agent"
                    // through the same onHandleQuestion path as the AI questions, and the caller
                    // decides which state follows.
                    SupportRootView(
                        loc          = loc,
                        onAiChatClick = { onSetStage("ai") },
                        onLiveAgentClick = { onHandleQuestion("support_q_live_agent") }
                    )
                }
            }
        }
    }
}

@Composable
private fun SupportRootView(
    loc: LocalizationManager,
    onAiChatClick: () -> Unit,
    onLiveAgentClick: () -> Unit
) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        SupportOptionCard(
            icon    = Icons.Filled.SmartToy,
            label   = loc.t("support_chat_ai"),
            iconTint = ElectricBlue,
            onClick  = onAiChatClick
        )
        SupportOptionCard(
            icon    = Icons.Filled.Person,
            label   = loc.t("support_chat_human"),
            iconTint = SupportGreen,
            onClick  = onLiveAgentClick
        )
    }
}

@Composable
private fun SupportQuestionListView(
    loc: LocalizationManager,
    onQuestionClick: (String) -> Unit
) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // Builds one card per key in list order, all with the same tint; the icon comes from
        // iconForQuestion.
        aiQuestionKeys.forEach { key ->
            SupportOptionCard(
                icon    = iconForQuestion(key),
                label   = loc.t(key),
                iconTint = ElectricBlue,
                onClick  = { onQuestionClick(key) }
            )
        }
    }
}

@Composable
private fun SupportChatView(
    uiState: HomeUiState,
    loc: LocalizationManager,
    onInputChange: (String) -> Unit,
    onSend: () -> Unit
) {
    val listState = rememberLazyListState()
    // The effect restarts only when the message count or the typing flag changes, so edits to
    // existing messages do not scroll the list.
    LaunchedEffect(uiState.supportMessages.size, uiState.supportTyping) {
        // The target is the last row, counting the typing row when present. With 3 messages and
        // typing on it is 3, the typing row; with typing off it is 2. With no messages and no
        // typing it is -1, and the guard skips the scroll.
        val lastIdx = uiState.supportMessages.size - 1 + if (uiState.supportTyping) 1 else 0
        if (lastIdx >= 0) listState.animateScrollToItem(lastIdx)
    }

    Column(modifier = Modifier.fillMaxWidth()) {
        LazyColumn(
            state               = listState,
            modifier            = Modifier.weight(1f).fillMaxWidth(),
            contentPadding      = PaddingValues(vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Rows are keyed by message id. LazyColumn throws on duplicate keys, so ids must be
            // unique within supportMessages.
            items(uiState.supportMessages, key = { it.id }) { msg ->
                SupportMessageRow(msg)
            }
            if (uiState.supportTyping) {
                // The typing row needs a fixed key that stays distinct from every message id, for
                // the same uniqueness reason.
                item(key = "support_typing") {
                    TypingIndicator()
                }
            }
        }

        // The submitted notice sits between the list and the input bar, outside the scrolling
        // area, so it stays visible at any scroll position.
        if (uiState.showSupportSubmitted) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 6.dp),
                contentAlignment = Alignment.Center
            ) {
                BottomToast(loc.t("support_submitted"))
            }
        }

        Spacer(Modifier.height(8.dp))
        // The input bar shows uiState.supportInput and reports changes and sends through the
        // callbacks; the text itself lives in the caller's state.
        SupportInputBar(uiState.supportInput, onInputChange, onSend, loc)
    }
}

@Composable
private fun SupportConnectingView(loc: LocalizationManager) {
    // Gives the spinner and its label a fixed 160dp area, centred in the sheet's width.
    Box(
        modifier = Modifier.fillMaxWidth().height(160.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            CircularProgressIndicator(
                modifier    = Modifier.size(36.dp),
                color       = ElectricBlue
            )
            Text(loc.t("support_connecting"), color = Color.Gray, fontSize = 14.sp)
        }
    }
}

@Composable
private fun SupportTelegramView(loc: LocalizationManager, onOpenTelegram: () -> Unit) {
    Column(
        modifier            = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        // The circular badge and the button below use the same hue at different alphas for fill
        // and border.
        Box(
            modifier = Modifier
                .size(64.dp)
                .background(Color(0xFF2CA5E0).copy(alpha = 0.15f), CircleShape)
                .border(1.dp, Color(0xFF2CA5E0).copy(alpha = 0.4f), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                Icons.Filled.Psychology, null,
                Modifier.size(32.dp), tint = Color(0xFF2CA5E0)
            )
        }

        Text(
            loc.t("support_telegram_prompt"),
            color     = Color.Gray,
            fontSize  = 14.sp,
            modifier  = Modifier.padding(horizontal = 8.dp)
        )

        // Clip comes before background and clickable, so the fill and the touch ripple follow the
        // rounded corners. The whole row, including its padding, is the tap target.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(14.dp))
                .background(Color(0xFF2CA5E0).copy(alpha = 0.12f))
                .border(1.dp, Color(0xFF2CA5E0).copy(alpha = 0.4f), RoundedCornerShape(14.dp))
                .clickable(onClick = onOpenTelegram)
                .padding(16.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment     = Alignment.CenterVertically
        ) {
            Text(
                loc.t("open_telegram"),
                color      = Color(0xFF2CA5E0),
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

@Composable
private fun SupportOptionCard(
    icon: ImageVector,
    label: String,
    iconTint: Color,
    onClick: () -> Unit
) {
    // Same modifier order as the external-channel button: clip first, so background, border ripple
    // and tap area match the 14dp rounded shape. Padding comes after clickable, so the padding is
    // part of the tap area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(Color.White.copy(alpha = 0.06f))
            .border(1.dp, Color.White.copy(alpha = 0.1f), RoundedCornerShape(14.dp))
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment   = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Box(
            modifier = Modifier
                .size(36.dp)
                .background(iconTint.copy(alpha = 0.12f), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Icon(icon, null, Modifier.size(18.dp), tint = iconTint)
        }
        // weight(1f) gives the label the width left after the icon, so long localized text wraps
        // instead of pushing the row wider.
        Text(label, Modifier.weight(1f), color = Color.White, fontWeight = FontWeight.Medium)
    }
}

@Composable
private fun SupportInputBar(
    text: String,
    onTextChange: (String) -> Unit,
    onSend: () -> Unit,
    loc: LocalizationManager
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(28.dp))
            .background(Color.White.copy(alpha = 0.08f))
            .border(1.dp, Color.White.copy(alpha = 0.12f), RoundedCornerShape(28.dp))
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The field is controlled: it shows only the text passed in, and each keystroke goes to
        // onTextChange. A change appears only after the caller writes it back. The placeholder is
        // drawn under the inner field while text is empty. The keyboard Send action calls onSend
        // without checking the text; only the round button below checks for blank input.
        BasicTextField(
            value         = text,
            onValueChange = onTextChange,
            modifier      = Modifier.weight(1f),
            textStyle     = TextStyle(color = Color.White, fontSize = 15.sp),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
            keyboardActions = KeyboardActions(onSend = { onSend() }),
            singleLine    = true,
            cursorBrush   = SolidColor(ElectricBlue),
            decorationBox = { inner ->
                if (text.isEmpty())
                    Text(loc.t("chat_placeholder"), color = Color.Gray, fontSize = 15.sp)
                inner()
            }
        )
        Spacer(Modifier.width(8.dp))
        // The button reacts only when the text is not blank, so input like "  " leaves it grey and
        // unclickable. The inactive state uses a gradient of two identical colours so that both
        // branches pass a Brush.
        Box(
            modifier = Modifier
                .size(34.dp)
                .background(
                    if (text.isNotBlank())
                        Brush.verticalGradient(listOf(DeepRoyalBlue, ElectricBlue))
                    else
                        Brush.verticalGradient(
                            listOf(Color.White.copy(0.1f), Color.White.copy(0.1f))
                        ),
                    CircleShape
                )
                .then(if (text.isNotBlank()) Modifier.clickable(onClick = onSend) else Modifier),
            contentAlignment = Alignment.Center
        ) {
            // The icon tint uses the same isNotBlank check as the button's background and click
            // handling.
            Icon(
                Icons.AutoMirrored.Filled.Send, null,
                Modifier.size(16.dp),
                tint = if (text.isNotBlank()) Color.White else Color.Gray
            )
        }
    }
}
