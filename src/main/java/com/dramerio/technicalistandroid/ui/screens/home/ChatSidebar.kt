/*
 * Draws a modal side drawer for the home screen: a dimmed full-screen layer under a 280dp column
 * that holds a VIP banner, a title, an optional premium button, a new-chat action, five feature
 * rows and a profile footer. Every action is handed to a caller-supplied lambda, and the only
 * state kept here is the banner's pulse animation. The flag premiumLock gates the news,
 * price-alert and AI-analysis rows. When set, those rows are dimmed, show a lock, drop their dot
 * or badge, and send clicks to onLockedFeatureClick. SidebarFeatureButton shows at most one
 * trailing mark per row.
 */
package com.dramerio.technicalistandroid.ui.screens.home

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ShowChart
import androidx.compose.material.icons.automirrored.filled.Note
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.filled.Analytics
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Newspaper
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dramerio.technicalistandroid.localization.LocalizationManager
import com.dramerio.technicalistandroid.ui.theme.DeepRoyalBlue
import com.dramerio.technicalistandroid.ui.theme.ElectricBlue
import com.dramerio.technicalistandroid.ui.theme.ErrorRed

/**
 * Opened through the platform URI handler when the VIP banner is tapped.
 */
private const val VIP_CLUB_URL = "https://club.example/join"

@Composable
fun ChatSidebar(
    userName: String,
    loc: LocalizationManager,
    isPersian: Boolean,
    isPremiumFa: Boolean,
    aiAnalysesUnread: Int,
    onDismiss: () -> Unit,
    onNewChat: () -> Unit,
    onProfileClick: () -> Unit,
    hasUnreadNews: Boolean = false,
    onNewsClick: () -> Unit = {},
    onTop50Click: () -> Unit = {},
    onPriceAlertsClick: () -> Unit = {},
    onMyNotesClick: () -> Unit = {},
    onAiAnalysesClick: () -> Unit = {},
    onPremiumActivateClick: () -> Unit = {},
    onLockedFeatureClick: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Read here in composition because a CompositionLocal cannot be read inside the non-composable
    // click lambda that opens the link.
    val uriHandler = LocalUriHandler.current
    // Persian users without premium see the premium features locked
    val premiumLock = isPersian && !isPremiumFa
    // Box draws its children in order, so the dim layer sits below the drawer column.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // The half-black layer covers the whole screen, and tapping it calls onDismiss.
        Box(
            Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.5f)).clickable { onDismiss() }
        )
        Column(
            Modifier
                .fillMaxHeight()
                .width(280.dp)
                .background(Color(0.06f, 0.06f, 0.06f))
                .padding(horizontal = 18.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The drawer fills the height edge to edge, so this inset spacer keeps the banner
            // below the status bar.
            Spacer(Modifier.windowInsetsTopHeight(WindowInsets.statusBars))
            Spacer(Modifier.height(12.dp))
            VipClubButton(onClick = { uriHandler.openUri(VIP_CLUB_URL) })
            Spacer(Modifier.height(12.dp))
            Text("Technicalist", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            // Only Persian users get the premium button, which receives both the premium state and
            // the activation callback.
            if (isPersian) {
                Spacer(Modifier.height(12.dp))
                PremiumActivateButton(isPremiumFa, onPremiumActivateClick)
            }
            Spacer(Modifier.height(16.dp))
            // Clipping comes before background and clickable so the gradient and ripple follow the
            // rounded corners. Clickable comes before padding so the whole padded row responds to
            // taps.
            Row(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .background(Brush.horizontalGradient(listOf(DeepRoyalBlue, ElectricBlue.copy(alpha = 0.6f))))
                    .clickable { onNewChat() }
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Icon(Icons.Filled.AddCircle, null, tint = Color.White)
                Text(loc.t("new_chat"), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            }
            Spacer(Modifier.height(12.dp))
            // The dot is switched off under lock. For example, with unread news and premiumLock
            // true, the row shows the lock and a tap goes to onLockedFeatureClick.
            SidebarFeatureButton(Icons.Filled.Newspaper, loc.t("news"), showDot = hasUnreadNews && !premiumLock, locked = premiumLock, onClick = {
                if (premiumLock) onLockedFeatureClick() else onNewsClick()
            })
            Spacer(Modifier.height(16.dp))
            // Top coins is never locked, so taps go straight to its callback.
            SidebarFeatureButton(Icons.AutoMirrored.Filled.ShowChart, loc.t("top_coins"), onClick = onTop50Click)
            Spacer(Modifier.height(16.dp))
            // Uses the same lock routing as news, but with no unread indicator.
            SidebarFeatureButton(Icons.Filled.Notifications, loc.t("price_alerts"), locked = premiumLock, onClick = {
                if (premiumLock) onLockedFeatureClick() else onPriceAlertsClick()
            })
            Spacer(Modifier.height(16.dp))
            // Notes are never locked.
            SidebarFeatureButton(Icons.AutoMirrored.Filled.Note, loc.t("my_note"), onClick = onMyNotesClick)
            Spacer(Modifier.height(16.dp))
            // The badge count is forced to 0 under lock. With 3 unread analyses and no lock, the
            // row shows a "3" badge. With the lock, it shows only the lock icon.
            SidebarFeatureButton(Icons.Filled.Analytics, loc.t("ai_analyses"), locked = premiumLock, badgeCount = if (premiumLock) 0 else aiAnalysesUnread, onClick = {
                if (premiumLock) onLockedFeatureClick() else onAiAnalysesClick()
            })
            // This weighted spacer takes all leftover height, which pins the profile row to the
            // bottom of the full-height column.
            Spacer(Modifier.weight(1f))
            Row(
                Modifier.fillMaxWidth().clickable(onClick = onProfileClick).padding(bottom = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                Box(
                    Modifier.size(38.dp).background(Brush.verticalGradient(listOf(DeepRoyalBlue, ElectricBlue)), CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // Shows the first character of the name in upper case, so "trader" gives "T".
                    // An empty name leaves the circle blank instead of failing.
                    Text(userName.take(1).uppercase(), color = Color.White, fontWeight = FontWeight.Bold)
                }
                Text(userName, modifier = Modifier.weight(1f), color = Color.White, fontWeight = FontWeight.Medium)
                // The settings icon is only decoration; taps anywhere on the row call
                // onProfileClick.
                Icon(Icons.Filled.Settings, null, tint = Color.Gray)
            }
            // Keeps the profile row above the navigation bar.
            Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
            Spacer(Modifier.height(12.dp))
        }
    }
}

/**
 * Shared by the banner border, grid lines, star and dot, and by the lock icon on feature rows.
 */
private val VipGold = Color(1f, 0.84f, 0f)

/** VIP club banner with a grid background and a pulsing gold dot. */
@Composable
private fun VipClubButton(onClick: () -> Unit) {
    // The dot's alpha runs from 0.25 to 1 over 900ms with linear easing, then reverses, so one
    // full pulse takes 1.8s.
    val pulseTransition = rememberInfiniteTransition(label = "vip_pulse")
    val pulse by pulseTransition.animateFloat(
        initialValue = 0.25f, targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(900, easing = LinearEasing), RepeatMode.Reverse),
        label = "pulse"
    )
    // Layers are stacked in order: the dark gold gradient, the grid canvas, a black overlay, then
    // the content row.
    Box(
        Modifier.fillMaxWidth().height(46.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(Brush.linearGradient(listOf(Color(0.07f, 0.055f, 0.01f), Color(0.22f, 0.16f, 0.02f))))
            .border(1.dp, VipGold.copy(alpha = 0.55f), RoundedCornerShape(10.dp))
            .clickable { onClick() },
        contentAlignment = Alignment.TopStart
    ) {
        Canvas(Modifier.fillMaxSize()) {
            // Lines fall every 14dp. On a 244dp-wide, 46dp-tall banner, that gives vertical lines
            // at 0..238 (18 lines) and horizontal lines at 0, 14, 28 and 42 (4 lines). Because the
            // test uses <=, a line is also drawn on the far edge when the size is an exact
            // multiple of the spacing.
            val spacing = 14.dp.toPx()
            var x = 0f
            // The stroke width of 0.5 is in raw pixels, unlike the dp spacing, so lines get
            // relatively thinner on denser screens.
            while (x <= size.width) { drawLine(VipGold.copy(alpha = 0.1f), Offset(x, 0f), Offset(x, size.height), strokeWidth = 0.5f); x += spacing }
            var y = 0f
            while (y <= size.height) { drawLine(VipGold.copy(alpha = 0.1f), Offset(0f, y), Offset(size.width, y), strokeWidth = 0.5f); y += spacing }
        }
        // Darkens the left side (0.5 alpha) more than the right (0.2), which mutes the grid behind
        // the title text.
        Box(Modifier.fillMaxSize().background(Brush.horizontalGradient(listOf(Color.Black.copy(alpha = 0.5f), Color.Black.copy(alpha = 0.2f)))))
        Row(
            Modifier.fillMaxSize().padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Icon(Icons.Filled.Star, null, tint = VipGold, modifier = Modifier.size(16.dp))
            Text("Technicalist VIP Club", modifier = Modifier.weight(1f), color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
            // The pulse value is read here during composition, so this row recomposes on every
            // animation frame.
            Box(Modifier.size(6.dp).background(VipGold.copy(alpha = pulse), CircleShape))
        }
    }
}

/**
 * Draws one feature row. The trailing slot shows the first match of lock, then badge, then dot, so
 * a locked row never shows a badge or dot even if they are passed in.
 */
@Composable
private fun SidebarFeatureButton(
    icon: ImageVector,
    label: String,
    showDot: Boolean = false,
    locked: Boolean = false,
    badgeCount: Int = 0,
    onClick: () -> Unit
) {
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).background(Color.White.copy(alpha = 0.05f)).clickable(onClick = onClick).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Locked rows dim both the icon and the label to 55% alpha.
        Icon(icon, null, tint = if (locked) ElectricBlue.copy(alpha = 0.55f) else ElectricBlue, modifier = Modifier.size(20.dp))
        Text(label, modifier = Modifier.weight(1f), color = if (locked) Color.White.copy(alpha = 0.55f) else Color.White, fontSize = 15.sp, fontWeight = FontWeight.Medium)
        // The when has no else branch, so nothing trails the label when the row is unlocked, has
        // no positive count and has no dot. Zero or negative counts show no badge.
        when {
            // The order of clip, background and padding gives a 24dp black circle with a 14dp gold
            // glyph inside (24 minus 2×5).
            locked -> Icon(Icons.Filled.Lock, null, tint = VipGold, modifier = Modifier.size(24.dp).clip(CircleShape).background(Color.Black.copy(alpha = 0.7f)).padding(5.dp))
            // RoundedCornerShape(50) means 50 percent corners, so the badge is a pill that widens
            // for multi-digit counts.
            badgeCount > 0 -> Box(Modifier.clip(RoundedCornerShape(50)).background(ErrorRed).padding(horizontal = 6.dp, vertical = 2.dp)) {
                Text("$badgeCount", color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold)
            }
            showDot -> Box(Modifier.size(8.dp).background(ErrorRed, CircleShape))
        }
    }
}
