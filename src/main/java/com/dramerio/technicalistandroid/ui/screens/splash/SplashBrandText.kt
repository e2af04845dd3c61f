/*
 * Draws the splash brand block: a title that fades in while its letter spacing tightens, a
 * highlight band that keeps sweeping across the title, and a localized tagline that fades in
 * afterwards. A one-shot flag set in a launched effect drives three delayed tweens. A separate
 * infinite transition moves the highlight. Both feed text styles that are rebuilt on every
 * recomposition.
 */
package com.dramerio.technicalistandroid.ui.screens.splash

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dramerio.technicalistandroid.localization.LocalizationManager
import com.dramerio.technicalistandroid.ui.theme.ElectricBlue

@Composable
fun SplashBrandText(
    localizationManager: LocalizationManager,
    modifier: Modifier = Modifier
) {
    // The flag starts false, so the first frame uses the start values (18 sp spacing, zero alpha).
    // The effect runs once after the first composition and flips the flag, which sends each
    // animateFloatAsState toward its end value.
    var introStarted by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { introStarted = true }

    // Spacing runs from 18 to 6 sp over 1200 ms after a 700 ms delay, on the same timing as
    // nameAlpha, so the letters close in while they appear.
    val nameSpacing by animateFloatAsState(
        targetValue = if (introStarted) 6f else 18f,
        animationSpec = tween(durationMillis = 1200, delayMillis = 700, easing = LinearOutSlowInEasing),
        label = "nameSpacing"
    )
    val nameAlpha by animateFloatAsState(
        targetValue = if (introStarted) 1f else 0f,
        animationSpec = tween(durationMillis = 1200, delayMillis = 700, easing = LinearOutSlowInEasing),
        label = "nameAlpha"
    )
    // The tagline starts at 1400 ms, while the name is still animating (it ends at 700 + 1200 =
    // 1900 ms), and is fully shown at 2200 ms.
    val taglineAlpha by animateFloatAsState(
        targetValue = if (introStarted) 1f else 0f,
        animationSpec = tween(durationMillis = 800, delayMillis = 1400, easing = LinearOutSlowInEasing),
        label = "taglineAlpha"
    )

    val scanTransition = rememberInfiniteTransition(label = "scan")
    // Progress goes from -1 to 1 every 1600 ms, then jumps back to -1 on restart, so the band only
    // ever sweeps in one direction.
    val scanProgress by scanTransition.animateFloat(
        initialValue = -1f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1600),
            repeatMode = RepeatMode.Restart
        ),
        label = "scanProgress"
    )

    val density = LocalDensity.current
    // Progress is scaled to a band centre between -160 and 160 dp; for example, 0.5 gives 80 dp.
    // At negative values the band sits left of the text and is not visible.
    val scanCenterPx = with(density) { (scanProgress * 160).dp.toPx() }
    // Half-width of the band: the gradient spans the centre ± 30 dp and fades to transparent at
    // both ends.
    val scanBandPx = with(density) { 30.dp.toPx() }

    val titleStyle = TextStyle(
        fontSize = 32.sp,
        fontWeight = FontWeight.Black,
        letterSpacing = nameSpacing.sp
    )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // TopStart stacks the highlight Text exactly on the base Text. Both use titleStyle, so the
        // glyphs line up.
        Box(contentAlignment = Alignment.TopStart) {
            // The glow alpha follows nameAlpha scaled by 0.7, so the shadow fades in with the
            // letters.
            Text(
                text = "TECHNICALIST",
                style = titleStyle.copy(
                    color = Color.White.copy(alpha = nameAlpha),
                    shadow = Shadow(
                        color = ElectricBlue.copy(alpha = nameAlpha * 0.7f),
                        blurRadius = 24f
                    )
                )
            )
            // Highlight band sweeping horizontally over the title
            Text(
                text = "TECHNICALIST",
                style = titleStyle.copy(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            Color.Transparent,
                            ElectricBlue.copy(alpha = nameAlpha * 0.85f),
                            Color.Transparent
                        ),
                        start = Offset(scanCenterPx - scanBandPx, 0f),
                        end = Offset(scanCenterPx + scanBandPx, 0f)
                    )
                )
            )
        }

        // Persian gets 1 sp letter spacing instead of 5 sp.
        Text(
            text = localizationManager.t("app_tagline"),
            color = ElectricBlue.copy(alpha = taglineAlpha),
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            letterSpacing = if (localizationManager.isPersian) 1.sp else 5.sp
        )
    }
}
