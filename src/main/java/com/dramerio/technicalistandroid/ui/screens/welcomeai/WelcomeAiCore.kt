/*
 * Draws an animated AI core emblem from four centered layers in one Box: three rotating gradient
 * arcs of growing size, a pulsing radial glow, a blurred inner glow and a white brain icon. Later
 * layers are drawn on top of earlier ones. A one-shot intro flag, set after the first composition,
 * drives a springy scale-up and an 800 ms fade-in of the icon and inner glow. One infinite
 * transition feeds both the glow pulse and every ring's rotation.
 */
package com.dramerio.technicalistandroid.ui.screens.welcomeai

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Psychology
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

import com.dramerio.technicalistandroid.ui.theme.DeepRoyalBlue
import com.dramerio.technicalistandroid.ui.theme.ElectricBlue

@Composable
fun WelcomeAiCore(modifier: Modifier = Modifier) {
    // The flag starts false so the first frame shows the start values (scale 0.3, alpha 0).
    // LaunchedEffect(Unit) runs once after the first composition and flips it, which makes both
    // animateFloatAsState calls animate toward 1. Without the false start there would be nothing
    // to animate from.
    var introStarted by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { introStarted = true }

    // Intro animation only for alpha/scale
    val coreScale by animateFloatAsState(
        targetValue = if (introStarted) 1f else 0.3f,
        animationSpec = spring(dampingRatio = 0.6f, stiffness = 50f),
        label = "coreScale"
    )
    // This alpha is shared by the inner glow and the icon, so both fade in together over 800 ms.
    // Only the icon also uses coreScale.
    val coreAlpha by animateFloatAsState(
        targetValue = if (introStarted) 1f else 0f,
        animationSpec = tween(800),
        label = "coreAlpha"
    )

    // Continuous pulsing animation
    val infiniteTransition = rememberInfiniteTransition(label = "welcomeCore")
    // The value swings between 0.85 and 1.15, taking 1.6 s each way, then reverses. On the 140 dp
    // outer glow this spans roughly 119 dp to 161 dp.
    val glowScale by infiniteTransition.animateFloat(
        initialValue = 0.85f,
        targetValue = 1.15f,
        animationSpec = infiniteRepeatable(
            animation = tween(1600),
            repeatMode = RepeatMode.Reverse
        ),
        label = "glowPulse"
    )

    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // Layer 1 — SpinningRings
        repeat(3) { ring ->
            val angle by infiniteTransition.animateFloat(
                initialValue = 0f,
                targetValue = 360f,
                animationSpec = infiniteRepeatable(
                    animation = tween(6000 + ring * 3000, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart
                ),
                label = "ring$ring"
            )
            // Ring n turns once every 6000 + 3000·n ms and is 110 + 45·n dp wide. Rings 0, 1 and 2
            // are therefore 110, 155 and 200 dp across, turning in 6, 9 and 12 s, so the larger
            // rings spin more slowly. The rotation is applied in graphicsLayer, which turns the
            // drawn arc without recomputing its path.
            Canvas(
                modifier = Modifier
                    .size((110 + ring * 45).dp)
                    .graphicsLayer { rotationZ = angle }
            ) {
                // The arc starts at the top (-90°) and sweeps 216°, which is 60% of the circle,
                // leaving an open gap. Transparent stops at both ends of the sweep gradient make
                // the stroke fade out rather than end sharply.
                drawArc(
                    brush = Brush.sweepGradient(
                        listOf(
                            Color.Transparent,
                            ElectricBlue,
                            DeepRoyalBlue,
                            Color.Transparent
                        )
                    ),
                    startAngle = -90f,
                    sweepAngle = 216f,
                    useCenter = false,
                    style = Stroke(width = 2.5.dp.toPx(), cap = StrokeCap.Round)
                )
            }
        }

        // Layer 2 — Outer glow
        Box(
            modifier = Modifier
                .size(140.dp)
                .graphicsLayer {
                    // Scaling inside graphicsLayer changes only the drawing, not the layout size,
                    // so the pulse never moves or resizes the sibling layers.
                    scaleX = glowScale
                    scaleY = glowScale
                }
                .background(
                    Brush.radialGradient(
                        listOf(
                            ElectricBlue.copy(alpha = 0.4f),
                            Color.Transparent
                        )
                    ),
                    CircleShape
                )
        )

        // Layer 3 — Inner glow
        Box(
            modifier = Modifier
                .size(90.dp)
                .blur(25.dp, BlurredEdgeTreatment.Unbounded)
                .alpha(coreAlpha)
                .background(
                    ElectricBlue.copy(alpha = 0.4f),
                    CircleShape
                )
        )

        // Layer 4 — Icon
        Icon(
            imageVector = Icons.Filled.Psychology,
            contentDescription = null,
            modifier = Modifier
                .size(56.dp)
                .graphicsLayer {
                    // With a damping ratio of 0.6 and low stiffness, the spring from 0.3 to 1
                    // overshoots slightly before it settles.
                    scaleX = coreScale
                    scaleY = coreScale
                    alpha = coreAlpha
                },
            tint = Color.White
        )
    }
}
