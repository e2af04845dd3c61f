/*
 * Provides the building blocks of the home chat screen: the top bar, the greeting with quick
 * prompts, the message list with its status line, the support-chat row and the input bar. Each
 * takes its data as parameters and reports taps through callbacks, so all state lives with the
 * caller. The list also reads HomeUiState for the thinking and image-generation flags. Images are
 * decoded from bytes the caller supplies, once per message or thumbnail.
 */
package com.dramerio.technicalistandroid.ui.screens.home

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.AddPhotoAlternate
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material.icons.filled.SupportAgent
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dramerio.technicalistandroid.data.chat.ChatMessage
import com.dramerio.technicalistandroid.localization.LocalizationManager
import com.dramerio.technicalistandroid.ui.theme.ElectricBlue

@Composable
fun HomeTopBar(
    showsCountdown: Boolean,
    isSubscribedActive: Boolean,
    countdownText: String,
    loc: LocalizationManager,
    onOpenSidebar: () -> Unit,
    onOpenPaywall: () -> Unit,
    onOpenChatHistory: () -> Unit,
    onOpenSupport: () -> Unit
) {
    // The title column's weight lets the countdown and icons keep their own widths at the end of
    // the row.
    Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onOpenSidebar) { Icon(Icons.Filled.Menu, "Menu", tint = Color.White) }
        Column(Modifier.weight(1f)) {
            Text("Technicalist", color = Color.White, fontWeight = FontWeight.Bold)
            Text(loc.t("ai_online"), color = Color(0xFF27AE60), fontSize = 11.sp)
        }
        // Trial users can tap the countdown to subscribe; subscribers only see it.
        if (showsCountdown) {
            TextButton(onClick = onOpenPaywall, enabled = !isSubscribedActive) {
                // The text and the enabled flag both follow isSubscribedActive, so the go_premium
                // label, after a middle dot, appears only on the tappable form.
                Text(if (isSubscribedActive) countdownText else "$countdownText · ${loc.t("go_premium")}", fontSize = 11.sp)
            }
        }
        IconButton(onClick = onOpenChatHistory) { Icon(Icons.Filled.History, loc.t("chat_history"), tint = Color.White) }
        IconButton(onClick = onOpenSupport) { Icon(Icons.Filled.SupportAgent, loc.t("support"), tint = Color.White) }
    }
}

@Composable
fun HomeEmptyState(
    userName: String,
    quickPrompts: List<String>,
    loc: LocalizationManager,
    onSendMessage: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier.fillMaxWidth().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The {name} placeholder is replaced literally, so a translation without it shows no name.
        Text(loc.t("home_greeting").replace("{name}", userName), color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        Text(loc.t("home_subtitle"), color = Color.Gray)
        // Each chip sends its own prompt text, unchanged, as a message, one chip per entry in the
        // given order.
        quickPrompts.forEach { prompt ->
            AssistChip(onClick = { onSendMessage(prompt) }, label = { Text(prompt, color = Color.White) })
        }
    }
}

@Composable
fun ChatMessageList(
    messages: List<ChatMessage>,
    isTyping: Boolean,
    typingStatus: String,
    copiedMessageId: String?,
    loc: LocalizationManager,
    onCopyClick: (ChatMessage) -> Unit,
    onImageClick: (String) -> Unit,
    getImageBytes: (String) -> ByteArray?,
    state: HomeUiState,
    modifier: Modifier = Modifier
) {
    val listState = rememberLazyListState()
    // Scrolls to index messages.size, which is the status item after the last message, so new
    // messages and the status line come into view. It runs only when the count changes, so edits
    // to an existing message's text do not scroll.
    LaunchedEffect(messages.size) { listState.animateScrollToItem(messages.size) }
    LazyColumn(modifier.fillMaxWidth(), listState, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Message ids serve as list keys and must be unique; they also key the decoded bitmap
        // below.
        items(messages, key = { it.id }) { message ->
            Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp), horizontalAlignment = if (message.isUser) Alignment.End else Alignment.Start) {
                message.imageFileName?.let {
                    // Decoding once per message id keeps recomposition from decoding the bytes
                    // again. A null from getImageBytes, or bytes BitmapFactory cannot decode,
                    // leave the bitmap null.
                    val bitmap = remember(message.id) {
                        getImageBytes(message.id)?.let { bytes -> BitmapFactory.decodeByteArray(bytes, 0, bytes.size) }
                    }
                    // A null bitmap draws nothing, so a failed image leaves only the text bubble,
                    // if there is one.
                    if (bitmap != null) {
                        Image(
                            bitmap.asImageBitmap(), null,
                            Modifier.size(180.dp).clip(RoundedCornerShape(12.dp)).clickable { onImageClick(message.id) }
                        )
                    }
                }
                // Image-only messages have empty text and so get no bubble.
                if (message.text.isNotEmpty()) MessageBubble(message)
                // Only assistant messages get the copy button, and its label switches to the
                // copied text while copiedMessageId equals this message's id.
                if (!message.isUser) {
                    TextButton(onClick = { onCopyClick(message) }) {
                        Text(loc.t(if (copiedMessageId == message.id) "copied_text" else "copy_text"), fontSize = 11.sp, color = Color.Gray)
                    }
                }
            }
        }
        // The fixed "status" key keeps this last item stable, so no message may use it as its id.
        item(key = "status") {
            Column(Modifier.padding(horizontal = 16.dp)) {
                // The first true flag wins, checked as thinking, then image generation, then
                // typing. With none set the item is an empty column, which still gives the
                // auto-scroll its target.
                when {
                    state.isThinkingBeforeGen -> Text(loc.t("thinking_text"), color = Color.Gray, fontSize = 13.sp)
                    state.isGeneratingImage -> {
                        Text(loc.t("image_gen_text"), color = Color.Gray, fontSize = 13.sp)
                        Text(loc.t("image_gen_time_notice"), color = Color.Gray, fontSize = 11.sp)
                    }
                    isTyping -> Row(verticalAlignment = Alignment.CenterVertically) {
                        TypingIndicator()
                        Text(typingStatus, color = Color.Gray, fontSize = 13.sp)
                    }
                }
            }
        }
    }
}

@Composable
private fun MessageBubble(message: ChatMessage) {
    // The order of modifiers matters here. Clipping before the background rounds the fill, and
    // padding after the background keeps the text inside it. The 300 dp cap makes long text wrap.
    Text(
        message.text,
        Modifier
            .widthIn(max = 300.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(if (message.isUser) ElectricBlue.copy(alpha = 0.35f) else Color.White.copy(alpha = 0.08f))
            .padding(12.dp),
        color = Color.White
    )
}

/** One line of the support chat. */
@Composable
fun SupportMessageRow(msg: ChatMessage) {
    // User lines align to the end edge and others to the start, and both mirror in right-to-left
    // layouts.
    Box(Modifier.fillMaxWidth(), contentAlignment = if (msg.isUser) Alignment.CenterEnd else Alignment.CenterStart) {
        MessageBubble(msg)
    }
}

@Composable
fun TypingIndicator() {
    Text("• • •", Modifier.padding(8.dp), color = ElectricBlue, fontWeight = FontWeight.Bold)
}

@Composable
fun ChatInputBar(
    inputText: String,
    isRecordingVoice: Boolean,
    isTranscribing: Boolean,
    hasAttachedImage: Boolean,
    pendingImageThumbnailBytes: ByteArray?,
    onInputChange: (String) -> Unit,
    onSendMessage: () -> Unit,
    onStopAI: () -> Unit,
    isAITyping: Boolean,
    onOpenToneSheet: () -> Unit,
    onMicClick: () -> Unit,
    onPremiumClick: () -> Unit,
    onClearAttachedImage: () -> Unit,
    loc: LocalizationManager,
    onAttachClick: () -> Unit
) {
    Column(Modifier.fillMaxWidth().padding(8.dp)) {
        // The thumbnail row needs both the attached flag and the bytes, and hides if either is
        // missing.
        if (hasAttachedImage && pendingImageThumbnailBytes != null) {
            // The key is the array itself, and arrays compare by identity, so a new array with the
            // same bytes is decoded again. Undecodable bytes give null, and then only the close
            // button shows.
            val thumbnail = remember(pendingImageThumbnailBytes) {
                BitmapFactory.decodeByteArray(pendingImageThumbnailBytes, 0, pendingImageThumbnailBytes.size)
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                thumbnail?.let { Image(it.asImageBitmap(), null, Modifier.size(56.dp).clip(RoundedCornerShape(8.dp))) }
                IconButton(onClick = onClearAttachedImage) { Icon(Icons.Filled.Close, loc.t("cancel"), tint = Color.Gray) }
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onOpenToneSheet) { Icon(Icons.Filled.Tune, loc.t("choose_tone_title"), tint = Color.White) }
            IconButton(onClick = onAttachClick) { Icon(Icons.Filled.AddPhotoAlternate, loc.t("photo_source_title"), tint = Color.White) }
            // The field takes the remaining width. Its placeholder shows recording first, then
            // transcribing, then the normal prompt, and the keyboard's Send action calls the same
            // onSendMessage as the button.
            OutlinedTextField(
                value = inputText,
                onValueChange = onInputChange,
                modifier = Modifier.weight(1f),
                placeholder = {
                    Text(loc.t(if (isRecordingVoice) "voice_recording" else if (isTranscribing) "voice_transcribing" else "chat_placeholder"))
                },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
                keyboardActions = KeyboardActions(onSend = { onSendMessage() }),
                maxLines = 4
            )
            // One callback serves both start and stop, and the icon turns into a red stop symbol
            // while recording.
            IconButton(onClick = onMicClick) {
                Icon(if (isRecordingVoice) Icons.Filled.Stop else Icons.Filled.Mic, loc.t("voice_recording"), tint = if (isRecordingVoice) Color.Red else Color.White)
            }
            // While the assistant is typing, Stop takes the send button's place, so this button
            // cannot send.
            if (isAITyping) {
                IconButton(onClick = onStopAI) { Icon(Icons.Filled.Stop, "Stop", tint = Color.White) }
            } else {
                IconButton(onClick = onSendMessage) { Icon(Icons.AutoMirrored.Filled.Send, "Send", tint = ElectricBlue) }
            }
            // The star stays visible and enabled in every subscription state.
            IconButton(onClick = onPremiumClick) { Icon(Icons.Filled.Star, loc.t("go_premium"), tint = Color(0xFFF1C40F)) }
        }
    }
}
