/*
 * Renders a full-screen update prompt with an icon, a localized title and message, and one button.
 * Back presses are swallowed. The button builds a view intent for the update link and hands it to
 * the system. Nothing on this screen closes it.
 */
package com.dramerio.technicalistandroid.ui.screens.forceupdate

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SystemUpdate
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dramerio.technicalistandroid.localization.LocalizationManager
import com.dramerio.technicalistandroid.ui.theme.ElectricBlue
import com.dramerio.technicalistandroid.ui.theme.LuxuryBlack

/**
 * Blocks the app until it is updated: Back does nothing, and the only action opens the update
 * link (the store listing when the link is blank).
 */
@Composable
fun ForceUpdateScreen(
    updateUrl: String,
    localizationManager: LocalizationManager,
) {
    // Read during composition so the click handler can use it for the package name and to start
    // the activity.
    val context = LocalContext.current
    // The empty handler consumes Back, so the press neither leaves this screen nor closes the
    // activity.
    BackHandler {}
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LuxuryBlack)
            .padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // A null contentDescription marks the icon as decorative, since the title says the same
        // thing.
        Icon(Icons.Filled.SystemUpdate, contentDescription = null, tint = ElectricBlue)
        Spacer(Modifier.height(20.dp))
        Text(
            text = localizationManager.t("force_update_title"),
            color = Color.White,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
        )
        Spacer(Modifier.height(12.dp))
        Text(
            text = localizationManager.t("force_update_message"),
            color = Color.White.copy(alpha = 0.75f),
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(32.dp))
        // ifBlank also treats a whitespace-only link as missing and falls back to a market URI
        // built from this app's package name. runCatching drops any exception from startActivity,
        // for example when no installed app handles the link. The tap then does nothing and the
        // user stays on this screen.
        Button(
            onClick = {
                val link = updateUrl.ifBlank { "market://details?id=${context.packageName}" }
                runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link))) }
            },
            modifier = Modifier.fillMaxWidth().height(52.dp),
            shape = RoundedCornerShape(14.dp),
            colors = ButtonDefaults.buttonColors(containerColor = ElectricBlue),
        ) {
            Text(localizationManager.t("update_now"), fontSize = 16.sp)
        }
    }
}
