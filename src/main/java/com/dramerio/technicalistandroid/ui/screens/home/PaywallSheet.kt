/*
 * Renders a modal bottom sheet that offers subscription plans, a restore option and legal links,
 * reading everything it shows from HomeUiState and LocalizationManager. PLANS fixes which cards
 * appear and in what order, and each card's label is the fetched price for that plan key or a
 * localized fallback text. User actions never change state here: plan taps, restore and dismissal
 * go up through the callbacks, and the caller's isPurchasing and isRestoring flags then disable
 * the matching controls and show spinners. When isForced is set, the sheet also drops its drag
 * handle.
 */
package com.dramerio.technicalistandroid.ui.screens.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dramerio.technicalistandroid.localization.LocalizationManager
import com.dramerio.technicalistandroid.ui.theme.DeepRoyalBlue
import com.dramerio.technicalistandroid.ui.theme.ElectricBlue

/**
 * Opened in an external viewer by the legal link texts at the bottom of the sheet.
 */
private const val PRIVACY_URL = "https://legal.example/privacy-policy"
private const val TERMS_URL   = "https://legal.example/terms-of-service"
/**
 * Background of the popular-plan badge in PlanCard.
 */
private val GoldYellow = Color(0xFFF1C40F)

/**
 * plan is both the key looked up in productPrices and the value passed to onPurchase; fallbackKey
 * is the localization key shown when no price for that plan is known.
 */
private data class PlanRow(val plan: String, val fallbackKey: String, val isPopular: Boolean = false)

/**
 * List order is the on-screen order of the cards; only the quarterly row is marked popular.
 */
private val PLANS = listOf(
    PlanRow("monthly",   "paywall_monthly"),
    PlanRow("quarterly", "paywall_quarterly", true),
    PlanRow("yearly",    "paywall_yearly")
)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PaywallSheet(
    uiState: HomeUiState,
    loc: LocalizationManager,
    isForced: Boolean = false,
    onDismiss: () -> Unit,
    onPurchase: (activity: Activity, plan: String) -> Unit,
    onRestorePurchase: () -> Unit
) {
    // Null when the composition's context is not an Activity itself; plan taps then do nothing,
    // because onPurchase needs an Activity.
    val activity = LocalContext.current as? Activity
    val context  = LocalContext.current
    // Skipping the partially expanded state makes the sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The remembered empty lambda keeps the same instance across recompositions, so the forced
    // case passes a stable no-op rather than a new one each time.
    ModalBottomSheet(
        // A forced paywall cannot be dismissed
        onDismissRequest = if (isForced) remember { {} } else onDismiss,
        sheetState = sheetState,
        containerColor = Color(0.08f, 0.08f, 0.08f),
        dragHandle = if (isForced) null else { { BottomSheetDefaults.DragHandle(color = Color.Gray) } }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(bottom = 40.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // ── Icon ────────────────────────────────────────────────────────
            Box(
                modifier = Modifier
                    .size(60.dp)
                    .background(
                        Brush.verticalGradient(listOf(DeepRoyalBlue, ElectricBlue)),
                        CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                Icon(Icons.Filled.WorkspacePremium, null, Modifier.size(30.dp), tint = Color.White)
            }

            // ── Title & subtitle ────────────────────────────────────────────
            Text(loc.t("paywall_title"), color = Color.White, fontSize = 20.sp,
                fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
            Text(loc.t("paywall_message"), color = Color.Gray, fontSize = 14.sp, textAlign = TextAlign.Center)

            Spacer(Modifier.height(4.dp))

            // ── Loading indicator while no prices are available ─────────────
            if (!uiState.billingAvailable && uiState.productPrices.isEmpty()) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    CircularProgressIndicator(modifier = Modifier.size(14.dp), color = ElectricBlue, strokeWidth = 2.dp)
                    Text(loc.t("purchase_loading"), color = Color.Gray, fontSize = 12.sp)
                }
            }

            // ── Plan cards ──────────────────────────────────────────────────
            PLANS.forEach { row ->
                val price = uiState.productPrices[row.plan] ?: loc.t(row.fallbackKey)
                PlanCard(
                    plan = row.plan, label = price, isPopular = row.isPopular,
                    isPurchasing = uiState.isPurchasing, loc = loc,
                    onClick = remember(activity, onPurchase, row) {
                        { if (activity != null) onPurchase(activity, row.plan) }
                    }
                )
            }

            Spacer(Modifier.height(4.dp))
            HorizontalDivider(color = Color.White.copy(alpha = 0.08f))

            // ── Restore row ─────────────────────────────────────────────────
            Row(
                Modifier.fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .clickable(enabled = !uiState.isRestoring, onClick = onRestorePurchase)
                    .padding(vertical = 12.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The spinner and the restoring text replace the restore label for as long as
                // uiState.isRestoring is true.
                if (uiState.isRestoring) {
                    CircularProgressIndicator(modifier = Modifier.size(14.dp), color = ElectricBlue, strokeWidth = 2.dp)
                    Spacer(Modifier.size(8.dp))
                    Text(loc.t("restoring"), color = Color.Gray, fontSize = 13.sp)
                } else {
                    Text(loc.t("restore_purchase"), color = Color.Gray, fontSize = 13.sp)
                }
            }

            // ── Legal links ─────────────────────────────────────────────────
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top) {
                // Each link starts an ACTION_VIEW intent for its URL through the composition's
                // context, with the click lambda remembered per context.
                Text(
                    buildAnnotatedString { withStyle(SpanStyle(color = Color.Gray, fontSize = 10.sp)) { append("Terms of Service") } },
                    modifier = Modifier.clickable(onClick = remember(context) { { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(TERMS_URL))) } })
                )
                // Plain separator between the two links; it has no click handler.
                Text("  ·  ", color = Color.Gray, fontSize = 10.sp)
                Text(
                    buildAnnotatedString { withStyle(SpanStyle(color = Color.Gray, fontSize = 10.sp)) { append("Privacy Policy") } },
                    modifier = Modifier.clickable(onClick = remember(context) { { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_URL))) } })
                )
            }
        }
    }
}

/**
 * Draws one plan row and, for the popular plan, a badge over its top edge. isPurchasing is the
 * single shared flag from uiState, so while any purchase runs every card is disabled and shows a
 * spinner in place of its subscribe button.
 */
@Composable
private fun PlanCard(plan: String, label: String, isPopular: Boolean, isPurchasing: Boolean, loc: LocalizationManager, onClick: () -> Unit) {
    // Popular cards get a stronger blue border and tint; the others use faint white.
    val borderColor = if (isPopular) ElectricBlue.copy(alpha = 0.6f) else Color.White.copy(alpha = 0.12f)
    val bgColor     = if (isPopular) ElectricBlue.copy(alpha = 0.08f) else Color.White.copy(alpha = 0.04f)

    // The outer Box exists so the badge can be layered over the card, which itself fills the
    // width.
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(bgColor)
                .border(1.dp, borderColor, RoundedCornerShape(16.dp))
                .clickable(enabled = !isPurchasing, onClick = onClick)
                .padding(horizontal = 18.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Weight 1 lets a long price text take the free width and wrap, which keeps the button
            // pinned at the end.
            Text(label, modifier = Modifier.weight(1f),
                color = Color.White, fontSize = 15.sp,
                fontWeight = if (isPopular) FontWeight.SemiBold else FontWeight.Normal)
            if (isPurchasing) {
                CircularProgressIndicator(modifier = Modifier.size(18.dp), color = ElectricBlue, strokeWidth = 2.dp)
            } else {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(10.dp))
                        .background(if (isPopular) ElectricBlue else Color.White.copy(alpha = 0.12f))
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(loc.t("subscribe"), color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                }
            }
        }

        // Declared after the Row so it draws on top. TopEnd alignment plus the -8dp offset lifts
        // it across the card's upper border, and the end padding moves it 12dp in from the right
        // edge.
        if (isPopular) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(y = (-8).dp)
                    .padding(end = 12.dp)
                    .background(GoldYellow, RoundedCornerShape(6.dp))
                    .padding(horizontal = 8.dp, vertical = 3.dp)
            ) {
                Text(loc.t("most_popular"), color = Color.Black, fontSize = 9.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}
