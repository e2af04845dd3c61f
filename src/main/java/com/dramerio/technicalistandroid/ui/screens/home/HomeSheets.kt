/*
 * Bottom sheets and dialog bodies that the home screen opens: settings, tone choice, the chat
 * history list and the list of daily AI analyses. The tone sheet and the first-time tone dialog
 * share one list of options, so both show the same rows and the same check mark. Every composable
 * here gets its data as parameters and reports taps through callbacks; the caller owns whether it
 * is visible and has to close it. Only AiAnalysesView keeps local state: which entry is open and
 * the full texts loaded so far, both lost once the sheet leaves composition.
 */
package com.dramerio.technicalistandroid.ui.screens.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dramerio.technicalistandroid.data.aianalyses.AiAnalysisEntry
import com.dramerio.technicalistandroid.data.chat.ChatSession
import com.dramerio.technicalistandroid.data.tone.AITone
import com.dramerio.technicalistandroid.localization.AppLanguage
import com.dramerio.technicalistandroid.localization.LocalizationManager
import com.dramerio.technicalistandroid.ui.theme.ElectricBlue

/**
 * Rows appear in a fixed order; the go-premium row and a clickable language row only appear when
 * the caller's flags ask for them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsSheet(
    userName: String,
    userEmail: String,
    showGoPremium: Boolean,
    isTrialUser: Boolean,
    countdownText: String,
    currentLanguage: AppLanguage,
    notificationsEnabled: Boolean,
    loc: LocalizationManager,
    onDismiss: () -> Unit,
    onGoPremium: () -> Unit,
    onContactSupport: () -> Unit,
    onChangeLanguage: () -> Unit,
    showLanguageOption: Boolean,
    onToggleNotifications: (Boolean) -> Unit,
    onLogout: () -> Unit,
    onDeleteAccount: () -> Unit
) {
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(Modifier.fillMaxWidth().padding(bottom = 32.dp)) {
            Text(loc.t("settings"), Modifier.padding(16.dp), fontWeight = FontWeight.Bold)
            ListItem(
                headlineContent = { Text(userName) },
                supportingContent = { Text(if (isTrialUser) "$userEmail · $countdownText" else userEmail) }
            )
            HorizontalDivider()
            // When showGoPremium is false the row is left out entirely, not disabled.
            if (showGoPremium) SettingsRow(loc.t("go_premium"), onGoPremium)
            // The switch shows notificationsEnabled and reports the new value; it only moves once
            // the caller passes the updated value back in.
            ListItem(
                headlineContent = { Text(loc.t("notifications")) },
                trailingContent = { Switch(checked = notificationsEnabled, onCheckedChange = onToggleNotifications) }
            )
            // With the option hidden, a row that cannot be clicked explains why the language
            // cannot be changed.
            if (showLanguageOption) {
                SettingsRow("${loc.t("language")}: ${currentLanguage.displayName}", onChangeLanguage)
            } else {
                ListItem(headlineContent = { Text(loc.t("language")) }, supportingContent = { Text(loc.t("language_locked_note")) })
            }
            SettingsRow(loc.t("support"), onContactSupport)
            SettingsRow(loc.t("logout"), onLogout)
            // onDeleteAccount is called at once; any confirmation step is up to the caller.
            SettingsRow(loc.t("delete_account"), onDeleteAccount, Color.Red)
        }
    }
}

@Composable
private fun SettingsRow(text: String, onClick: () -> Unit, color: Color = Color.Unspecified) {
    // The default Color.Unspecified lets the text take the theme's colour.
    ListItem(headlineContent = { Text(text, color = color) }, modifier = Modifier.clickable(onClick = onClick))
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ToneSelectionSheet(currentTone: AITone, loc: LocalizationManager, onDismiss: () -> Unit, onSelect: (AITone) -> Unit) {
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(Modifier.padding(bottom = 32.dp)) { ToneOptions(currentTone, loc, onSelect) }
    }
}

/** Shown once before the first chat; any choice or dismissal marks it seen. */
@Composable
fun ToneFirstTimePrompt(currentTone: AITone, loc: LocalizationManager, onDismiss: () -> Unit, onSelect: (AITone) -> Unit) {
    // The OK button and an outside tap both call onDismiss, while the tone rows call onSelect, so
    // either path lets the caller record that the prompt was seen.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text(loc.t("ok")) } },
        text = { Column { ToneOptions(currentTone, loc, onSelect) } }
    )
}

@Composable
private fun ToneOptions(currentTone: AITone, loc: LocalizationManager, onSelect: (AITone) -> Unit) {
    Text(loc.t("choose_tone_title"), Modifier.padding(horizontal = 16.dp), fontWeight = FontWeight.Bold)
    Text(loc.t("choose_tone_subtitle"), Modifier.padding(16.dp), color = Color.Gray)
    AITone.entries.forEach { tone ->
        ListItem(
            headlineContent = { Text(loc.t(tone.localizedKey)) },
            leadingContent = { Icon(tone.icon, null) },
            trailingContent = { if (tone == currentTone) Icon(Icons.Filled.Check, null, tint = ElectricBlue) },
            modifier = Modifier.clickable { onSelect(tone) }
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatHistoryView(
    sessions: List<ChatSession>,
    activeSessionIndex: Int,
    loc: LocalizationManager,
    onSelectSession: (Int) -> Unit,
    onDeleteSession: (String) -> Unit,
    onClearAll: () -> Unit,
    onDismiss: () -> Unit
) {
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(loc.t("chat_history"), Modifier.weight(1f), fontWeight = FontWeight.Bold)
            // Clear all is hidden when there is nothing to clear.
            if (sessions.isNotEmpty()) TextButton(onClick = onClearAll) { Text(loc.t("clear_all"), color = Color.Red) }
        }
        LazyColumn(Modifier.padding(bottom = 32.dp)) {
            // Rows are keyed by session id so they keep their identity when chats are deleted or
            // reordered; ids must be unique, as lazy list keys must be.
            itemsIndexed(sessions, key = { _, s -> s.id }) { index, session ->
                ListItem(
                    headlineContent = {
                        Text(
                            session.title.ifEmpty { loc.t("new_chat") },
                            color = if (index == activeSessionIndex) ElectricBlue else Color.Unspecified
                        )
                    },
                    trailingContent = {
                        IconButton(onClick = { onDeleteSession(session.id) }) { Icon(Icons.Filled.Delete, loc.t("delete_chat_label")) }
                    },
                    modifier = Modifier.clickable { onSelectSession(index) }
                )
            }
        }
    }
}

/**
 * Tapping a row opens it, marks it seen and asks for its full text; the row then shows a spinner
 * until the callback answers, and after that either the text or a not-ready note.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AiAnalysesView(
    loc: LocalizationManager,
    entries: List<AiAnalysisEntry>,
    isSeen: (String) -> Boolean,
    onMarkSeen: (String) -> Unit,
    onLoadFull: (String, String, (String?) -> Unit) -> Unit,
    onRefresh: () -> Unit,
    onDismiss: () -> Unit
) {
    // Only one entry is open at a time, and tapping another row moves the open state to it.
    var openId by remember { mutableStateOf<String?>(null) }
    // Loaded texts per entry id; a null value after loading means it is not ready yet.
    val fullTexts = remember { mutableStateMapOf<String, String?>() }
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(loc.t("ai_analyses"), fontWeight = FontWeight.Bold)
                Text(loc.t("ai_analyses_subtitle"), color = Color.Gray)
            }
            IconButton(onClick = onRefresh) { Icon(Icons.Filled.Refresh, null) }
        }
        // The empty note is shown above the list, which then has no rows.
        if (entries.isEmpty()) Text(loc.t("ai_analyses_not_ready"), Modifier.padding(16.dp), color = Color.Gray)
        LazyColumn(Modifier.padding(bottom = 32.dp)) {
            // Rows are keyed by entry id, so each one keeps its own place as the feed refreshes.
            items(entries, key = { it.id }) { entry ->
                ListItem(
                    headlineContent = { Text(loc.t("ai_daily_analysis_${entry.coinKey}")) },
                    supportingContent = {
                        when {
                            // Closed rows show the entry's date key and a hint to tap.
                            openId != entry.id -> Text("${entry.dateKey} · ${loc.t("ai_tap_to_view")}")
                            // The spinner ends when the callback writes this id into the map, even
                            // if the value it writes is null; a null value then shows the
                            // not-ready text.
                            entry.id !in fullTexts -> CircularProgressIndicator()
                            else -> Text(fullTexts[entry.id] ?: loc.t("ai_analyses_not_ready"))
                        }
                    },
                    trailingContent = { if (!isSeen(entry.id)) Text("●", color = ElectricBlue) },
                    modifier = Modifier.clickable {
                        // Every tap calls onLoadFull again, even when a text is already stored;
                        // the stored text is shown until the new answer replaces it.
                        openId = entry.id
                        onMarkSeen(entry.id)
                        // The callback may run before this returns (a cache hit in
                        // HomeViewModel.loadAiAnalysisFull) or later from a coroutine.
                        onLoadFull(entry.coinKey, entry.dateKey) { fullTexts[entry.id] = it }
                    }
                )
            }
        }
    }
}
