/*
 * Draws a full-screen dimmed layer with a centred card asking the user to agree to AI use. The
 * card shows an icon, a localized title and body, a privacy link that opens the policy page
 * through an ACTION_VIEW intent, and an agree button. Every visible string comes from loc.t keys.
 * The composable keeps no state of its own: it calls onAgree when the button is tapped, and hiding
 * the overlay afterwards is up to the caller.
 */
package com.dramerio.technicalistandroid.ui.screens.home

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.GppGood
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.dramerio.technicalistandroid.localization.AppLanguage
import com.dramerio.technicalistandroid.localization.LocalizationManager
import com.dramerio.technicalistandroid.ui.theme.DeepRoyalBlue
import com.dramerio.technicalistandroid.ui.theme.ElectricBlue

/** Full-screen modal consent dialog. */
@Composable
fun AIConsentOverlay(loc: LocalizationManager, onAgree: () -> Unit) {
    // The context is captured during composition so the click lambda on the privacy link can start
    // an activity later.
    val context = LocalContext.current
    // This flag only picks the body text's alignment; the other texts are laid out the same way in
    // every language.
    val isPersian = loc.current.value == AppLanguage.PERSIAN

    // A zIndex of 20 draws this layer above any sibling in the same parent with a lower zIndex,
    // and the black fill at 0.85 alpha dims what lies underneath.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .zIndex(20f)
            .background(Color.Black.copy(alpha = 0.85f)),
        contentAlignment = Alignment.Center
    ) {
        // The horizontal padding of 28dp sets the gap between the card and the screen edges, while
        // the second padding of 28dp sits inside the background and border and spaces the content
        // from them.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 28.dp)
                .background(Color(0xFF1A1A1A), RoundedCornerShape(24.dp))
                .border(1.dp, ElectricBlue.copy(alpha = 0.3f), RoundedCornerShape(24.dp))
                .padding(28.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Icon
            Box(
                modifier = Modifier
                    .size(72.dp)
                    .shadow(16.dp, CircleShape)
                    .background(
                        Brush.verticalGradient(listOf(DeepRoyalBlue, ElectricBlue)),
                        CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The null contentDescription marks the icon as decorative, so accessibility
                // services skip it.
                Icon(
                    imageVector = Icons.Filled.GppGood,
                    contentDescription = null,
                    modifier = Modifier.size(36.dp),
                    tint = Color.White
                )
            }

            // The title is centred, whereas the body below follows the language's alignment.
            Text(
                text = loc.t("ai_consent_title"),
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            // For Persian the body is forced to right alignment whatever the layout direction is.
            // Other languages use Start, which follows the layout direction.
            Text(
                text = loc.t("ai_consent_body"),
                color = Color.Gray,
                fontSize = 13.sp,
                lineHeight = 20.sp,
                textAlign = if (isPersian) TextAlign.Right else TextAlign.Start
            )

            // The only styling that marks this text as a link is its colour and weight.
            Text(
                text = loc.t("ai_consent_privacy"),
                color = ElectricBlue,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.clickable {
                    // An ACTION_VIEW intent on an https URI hands the page to whichever app
                    // handles web links.
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_URL))
                    )
                }
            )

            // The 4dp spacer is added on top of the column's 16dp spacing, so the button sits 36dp
            // below the privacy text.
            Spacer(Modifier.height(4.dp))

            // The clickable comes before the padding, so the whole padded area, including the 16dp
            // above and below the label, responds to taps.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        Brush.horizontalGradient(listOf(DeepRoyalBlue, ElectricBlue)),
                        RoundedCornerShape(16.dp)
                    )
                    .clickable(onClick = onAgree)
                    .padding(vertical = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                // The button label is centred because the enclosing Box uses centre content
                // alignment.
                Text(
                    loc.t("ai_consent_agree"),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

/**
 * This is the address opened by the privacy link above.
 */
private const val PRIVACY_URL = "https://privacy.example/privacy-policy"
