/*
 * Shows a full-screen language picker: a localized heading above one row of cards, one card per
 * AppLanguage entry in declaration order. Tapping a card first stores the choice through
 * LocalizationManager.setLanguage and only then calls onLanguageSelected, so the caller moves on
 * after the new language is set. Each card shows the entry's flag and displayName plus a fixed
 * English sub-label from subLabel.
 */
package com.dramerio.technicalistandroid.ui.screens.language

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dramerio.technicalistandroid.localization.AppLanguage
import com.dramerio.technicalistandroid.localization.LocalizationManager
import com.dramerio.technicalistandroid.ui.theme.DeepRoyalBlue
import com.dramerio.technicalistandroid.ui.theme.ElectricBlue
import com.dramerio.technicalistandroid.ui.theme.LuxuryBlack

/**
 * Holds no state of its own; the heading text is looked up with the "select_language" key on each
 * composition, and the click handler is the only place the language changes.
 */
@Composable
fun LanguageScreen(
    localizationManager: LocalizationManager,
    onLanguageSelected: () -> Unit
) {
    // Keep the layout left-to-right so the language cards always appear in the same order
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(LuxuryBlack),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(40.dp),
            ) {
                Text(
                    text = localizationManager.t("select_language"),
                    color = Color.White,
                    fontSize = 32.sp,
                    fontWeight = FontWeight.Bold,
                )

                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // The card count follows AppLanguage.entries; with the three entries subLabel
                    // covers, the row is 3 × 105dp plus 2 × 12dp gaps, so 339dp wide.
                    AppLanguage.entries.forEach { language ->
                        LanguageButton(
                            title = language.displayName,
                            sub = subLabel(language),
                            flag = language.flag,
                            onClick = {
                                localizationManager.setLanguage(language)
                                onLanguageSelected()
                            },
                        )
                    }
                }
            }
        }
    }
}

/**
 * The names are hard-coded rather than looked up through localizationManager, so they read the
 * same whatever language is current. The when has no else branch, so a new AppLanguage entry will
 * not compile until it gets a label here.
 */
private fun subLabel(lang: AppLanguage): String = when (lang) {
    AppLanguage.ENGLISH -> "English"
    AppLanguage.PERSIAN -> "Persian"
    AppLanguage.RUSSIAN -> "Russian"
}

/**
 * Draws one tappable card; clickable comes after size, so the whole 105 by 140dp area takes the
 * tap.
 */
@Composable
private fun LanguageButton(
    title: String,
    sub: String,
    flag: String,
    onClick: () -> Unit,
) {
    // Fixed-size card so all language options line up evenly in one row
    Column(
        modifier = Modifier
            .size(width = 105.dp, height = 140.dp)
            .background(DeepRoyalBlue.copy(alpha = 0.3f), RoundedCornerShape(20.dp))
            .border(1.dp, ElectricBlue.copy(alpha = 0.5f), RoundedCornerShape(20.dp))
            .clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // Flag, native title and grey English sub-label stack top to bottom, centred as a group in
        // the card's height.
        Text(text = flag, fontSize = 28.sp)
        Text(text = title, color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
        Text(text = sub, color = Color.Gray, fontSize = 12.sp)
    }
}
