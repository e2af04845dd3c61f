/*
 * Shows the premium screens: a full-width button image, a dialog for redeeming a code, and a
 * congratulations dialog. The redeem dialog keeps its own state for the typed code, the in-flight
 * flag, the error text and success. On submit it passes the trimmed code and a completion callback
 * to the caller's onRedeem, and that callback updates the same state. Both dialogs draw a dark
 * full-screen backdrop that closes on tap, with a rounded card centred on it. All visible text
 * comes from loc.t keys.
 */
package com.dramerio.technicalistandroid.ui.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.material.icons.filled.VerifiedUser
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dramerio.technicalistandroid.R
import com.dramerio.technicalistandroid.localization.LocalizationManager
import com.dramerio.technicalistandroid.ui.theme.DeepRoyalBlue
import com.dramerio.technicalistandroid.ui.theme.ElectricBlue
import com.dramerio.technicalistandroid.ui.theme.ErrorRed

/**
 * Used only in the redeem dialog, for the success icon tint and the OK button background.
 */
private val SuccessGreen = Color(0xFF27AE60)

// =========================
// Activate premium button
// =========================
@Composable
fun PremiumActivateButton(isPremium: Boolean, onClick: () -> Unit) {
    // The active image is shown once isPremium is true; the same click handler runs in both
    // states.
    val drawable = if (isPremium) R.drawable.premium_button_active else R.drawable.premium_button
    val painter = painterResource(drawable)
    // Keep the drawable's own proportions; fall back when it has no intrinsic height.
    val size = painter.intrinsicSize
    // A 640×200 drawable gives 3.2, the same as the fallback. A zero height, or an unspecified
    // (NaN) height, fails the comparison, so there is no division by zero.
    val aspect = if (size.height > 0f) size.width / size.height else 3.2f

    // fillMaxWidth plus aspectRatio sets the height from the width, for example 320 dp wide at 3.2
    // gives 100 dp tall. With the ratio matching the drawable, Fit fills the box without
    // letterboxing.
    Image(
        painter = painter,
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(aspect)
            .clip(RoundedCornerShape(10.dp))
            .clickable(onClick = onClick),
        contentScale = ContentScale.Fit
    )
}

// =========================
// Premium redeem dialog
// =========================
@Composable
fun PremiumRedeemDialog(
    loc: LocalizationManager,
    onClose: () -> Unit,
    onRedeem: (String, (Boolean, String?) -> Unit) -> Unit
) {
    // These values survive recomposition but start fresh each time the dialog enters composition,
    // so reopening it shows an empty field and no error.
    var code by remember { mutableStateOf("") }
    var isSubmitting by remember { mutableStateOf(false) }
    var errorText by remember { mutableStateOf<String?>(null) }
    // Once true, nothing here sets it back. The body then stays on the success view until onClose
    // removes the dialog.
    var didSucceed by remember { mutableStateOf(false) }

    // The backdrop closes the dialog on tap, but only while no request is in flight. This keeps a
    // tap outside the card from dismissing the dialog mid-redeem.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.75f))
            .clickable(enabled = !isSubmitting, onClick = onClose),
        contentAlignment = Alignment.Center
    ) {
        // Modifier order matters: clip comes before background so the fill has rounded corners.
        // The border is drawn at the card edge, and the trailing padding insets the content inside
        // the border.
        Column(
            modifier = Modifier
                .padding(horizontal = 30.dp)
                .clip(RoundedCornerShape(24.dp))
                .background(Color(0.1f, 0.1f, 0.1f))
                .border(1.dp, ElectricBlue.copy(alpha = 0.3f), RoundedCornerShape(24.dp))
                .clickable(enabled = false, onClick = {})
                .padding(28.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon and the title both switch on didSucceed, so the header changes in the same
            // recomposition as the body.
            Icon(
                imageVector = if (didSucceed) Icons.Filled.VerifiedUser else Icons.Filled.CardGiftcard,
                contentDescription = null,
                tint = if (didSucceed) SuccessGreen else ElectricBlue,
                modifier = Modifier.size(40.dp)
            )

            Text(
                text = loc.t(if (didSucceed) "premium_redeem_success" else "premium_redeem_title"),
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            // On success the field, error and submit button are all replaced by a single OK button
            // that calls onClose.
            if (didSucceed) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(14.dp))
                        .background(SuccessGreen)
                        .clickable(onClick = onClose)
                        .padding(vertical = 16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(loc.t("ok"), color = Color.White, fontWeight = FontWeight.Bold)
                }
            } else {
                Text(
                    text = loc.t("premium_redeem_explanation"),
                    color = Color.Gray,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )

                // The code field is always laid out left-to-right.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    // Every edit is uppercased in onValueChange, so pasted text like "abc-12" is
                    // stored as "ABC-12". The keyboard capitalization option only sets the default
                    // for typed input.
                    TextField(
                        value = code,
                        onValueChange = { code = it.uppercase() },
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(12.dp)),
                        singleLine = true,
                        textStyle = LocalTextStyle.current.merge(TextStyle(textAlign = TextAlign.Center)),
                        placeholder = {
                            Text(
                                text = loc.t("premium_redeem_placeholder"),
                                color = Color.White.copy(alpha = 0.4f),
                                modifier = Modifier.fillMaxWidth(),
                                textAlign = TextAlign.Center
                            )
                        },
                        keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Characters),
                        colors = TextFieldDefaults.colors(
                            focusedTextColor = Color.White,
                            unfocusedTextColor = Color.White,
                            focusedContainerColor = Color.White.copy(alpha = 0.08f),
                            unfocusedContainerColor = Color.White.copy(alpha = 0.08f),
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            cursorColor = ElectricBlue
                        )
                    )
                }

                // Shown only after a failed callback. It is cleared at the start of the next
                // submit, so a stale message never sits next to a new request.
                errorText?.let {
                    Text(text = it, color = ErrorRed, fontSize = 12.sp, textAlign = TextAlign.Center)
                }

                // A blank entry such as "   " trims to empty and disables the button. The
                // in-flight flag also disables it, which blocks a second tap from sending a
                // duplicate request.
                val canSubmit = code.trim().isNotEmpty() && !isSubmitting
                // The lambda is rebuilt only when onRedeem or loc changes. It still sees the
                // latest input, because it reads code through its state holder at click time, not
                // as a value captured when the lambda was built.
                val submit = remember(onRedeem, loc) {
                    {
                        val trimmed = code.trim()
                        // The same check as canSubmit, repeated so the lambda never sends an empty
                        // code even if it runs while the button's state is out of date.
                        if (trimmed.isNotEmpty()) {
                            isSubmitting = true
                            errorText = null
                            // onRedeem receives the trimmed code. It reports back through this
                            // callback with a success flag and an optional error key. isSubmitting
                            // is cleared on both outcomes so the button works again.
                            onRedeem(trimmed) { success, error ->
                                isSubmitting = false
                                if (success) {
                                    didSucceed = true
                                } else {
                                    // Known error keys map to their own messages; for example
                                    // "expired_code" shows premium_redeem_expired. A null error,
                                    // or any unrecognised key, falls back to generic_load_error.
                                    errorText = when (error) {
                                        "invalid_code" -> loc.t("premium_redeem_invalid")
                                        "expired_code" -> loc.t("premium_redeem_expired")
                                        "already_used" -> loc.t("premium_redeem_used")
                                        "rate_limited" -> loc.t("premium_redeem_rate_limited")
                                        else -> loc.t("generic_load_error")
                                    }
                                }
                            }
                        }
                    }
                }
                // The submit button stays visible while disabled. Only its clickable is switched
                // off, so the gradient does not change when it cannot be tapped.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(14.dp))
                        .background(Brush.horizontalGradient(listOf(ElectricBlue, DeepRoyalBlue)))
                        .clickable(enabled = canSubmit, onClick = submit)
                        .padding(vertical = 16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The spinner takes the label's place during submission, and the button's
                    // padding keeps its height about the same.
                    if (isSubmitting) {
                        CircularProgressIndicator(modifier = Modifier.size(22.dp), color = Color.White)
                    } else {
                        Text(loc.t("premium_redeem_submit"), color = Color.White, fontWeight = FontWeight.Bold)
                    }
                }

                // Unlike the backdrop, this Cancel text has no isSubmitting guard, so it calls
                // onClose even while a request is pending.
                Text(
                    loc.t("cancel"),
                    color = Color.Gray,
                    modifier = Modifier.clickable(onClick = onClose)
                )
            }
        }
    }
}

// =========================
// Premium congratulations dialog
// =========================
@Composable
fun PremiumCongratsDialog(loc: LocalizationManager, onClose: () -> Unit) {
    // This dialog has no pending work, so a tap on the backdrop always closes it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.8f))
            .clickable(onClick = onClose),
        contentAlignment = Alignment.Center
    ) {
        // The card uses the same layout as the redeem dialog, with a slightly stronger border
        // alpha (0.35 versus 0.3).
        Column(
            modifier = Modifier
                .padding(horizontal = 30.dp)
                .clip(RoundedCornerShape(24.dp))
                .background(Color(0.1f, 0.1f, 0.1f))
                .border(1.dp, ElectricBlue.copy(alpha = 0.35f), RoundedCornerShape(24.dp))
                .clickable(enabled = false, onClick = {})
                .padding(28.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The Box stacks its children: the gradient circle is drawn first and the emoji is
            // centred on top of it.
            Box(contentAlignment = Alignment.Center) {
                Box(
                    modifier = Modifier
                        .size(70.dp)
                        .background(Brush.linearGradient(listOf(ElectricBlue, DeepRoyalBlue)), CircleShape)
                )
                // The emoji is a literal string, so it is not translated by loc.
                Text("💎", fontSize = 32.sp)
            }

            Text(
                text = loc.t("premium_congrats_title"),
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Center
            )

            Text(
                text = loc.t("premium_congrats_body"),
                color = Color.White.copy(alpha = 0.85f),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )

            // The OK button calls the same onClose as the backdrop, so both ways out behave the
            // same.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .background(Brush.horizontalGradient(listOf(ElectricBlue, DeepRoyalBlue)))
                    .clickable(onClick = onClose)
                    .padding(vertical = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(loc.t("ok"), color = Color.White, fontWeight = FontWeight.Bold)
            }
        }
    }
}
