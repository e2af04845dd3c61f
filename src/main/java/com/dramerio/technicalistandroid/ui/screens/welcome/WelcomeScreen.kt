/*
 * Shows the first screen a new visitor sees: a brand title, two translated taglines and two
 * buttons that hand control back to the caller through the sign-up and sign-in callbacks. The
 * composable holds no state of its own. Every visible string except the brand name is looked up
 * through the passed LocalizationManager, so the text follows whatever language that manager is
 * set to. Layers are stacked in a Box: the animated background first, then a round back button at
 * the top start corner, then the centred content column drawn over both.
 */
package com.dramerio.technicalistandroid.ui.screens.welcome

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dramerio.technicalistandroid.localization.LocalizationManager
import com.dramerio.technicalistandroid.ui.components.AiLiveBackground
import com.dramerio.technicalistandroid.ui.theme.ElectricBlue
import com.dramerio.technicalistandroid.ui.theme.LuxuryBlack

/**
 * The brand, its taglines, and the two ways on: create an account or sign in.
 */
@Composable
fun WelcomeScreen(
    localizationManager: LocalizationManager,
    onBackClick: () -> Unit,
    onNavigateToSignUp: () -> Unit,
    onNavigateToLogin: () -> Unit,
) {
    // The system Back gesture and the on-screen arrow both call onBackClick, so the caller decides
    // what leaving this screen means in either case.
    BackHandler(onBack = onBackClick)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LuxuryBlack),
    ) {
        // Drawn first inside the Box, so it sits beneath the back button and the column that
        // follow.
        AiLiveBackground()
        // With no alignment given, this Box takes the parent Box's default top-start corner. The
        // system-bars inset comes before the 20 dp padding, so the 44 dp circle clears the status
        // bar and then sits 20 dp further in.
        Box(
            modifier = Modifier
                .windowInsetsPadding(WindowInsets.systemBars)
                .padding(20.dp)
                .size(44.dp)
                .background(Color.White.copy(alpha = 0.1f), CircleShape)
                .clickable(onClick = onBackClick),
            contentAlignment = Alignment.Center,
        ) {
            // The arrow carries no content description, so accessibility services and UI tests
            // cannot find this button by a label.
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = Color.White)
        }
        // Fills the whole screen but centres its children vertically, so the block of text and
        // buttons floats in the middle whatever the screen height. The insets keep it clear of the
        // system bars.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.systemBars)
                .padding(horizontal = 28.dp, vertical = 40.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // The brand name is fixed text and is not translated, unlike every other string on
            // this screen.
            Text(
                text = "TECHNICALIST",
                color = Color.White,
                fontSize = 34.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 6.sp,
            )
            Text(
                text = localizationManager.t("app_tagline"),
                color = ElectricBlue,
                fontSize = 13.sp,
                letterSpacing = 3.sp,
            )
            // The spacers set the rhythm of the block: 24 dp between the taglines, 56 dp before
            // the buttons and 14 dp between the two buttons.
            Spacer(Modifier.height(24.dp))
            Text(
                text = localizationManager.t("welcome_tagline"),
                color = Color.White.copy(alpha = 0.8f),
                fontSize = 18.sp,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(56.dp))
            // Account creation is the filled, blue primary action. Sign-in below is only outlined,
            // with white text so it stays readable on the black background.
            Button(
                onClick = onNavigateToSignUp,
                modifier = Modifier.fillMaxWidth().height(54.dp),
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(containerColor = ElectricBlue),
            ) {
                Text(localizationManager.t("create_account"), fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
            }
            Spacer(Modifier.height(14.dp))
            OutlinedButton(
                onClick = onNavigateToLogin,
                modifier = Modifier.fillMaxWidth().height(54.dp),
                shape = RoundedCornerShape(16.dp),
            ) {
                Text(localizationManager.t("sign_in"), color = Color.White, fontSize = 17.sp)
            }
        }
    }
}
