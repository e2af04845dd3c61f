/*
 * Draws an animated splash emblem by stacking a pulsing radial glow, two gradient arcs spinning in
 * opposite directions, a blurred halo and a white icon, all centered in one Box. A one-shot flag,
 * flipped after the first composition, drives a springy scale-in and fade-in of the icon and a
 * fade-in of the halo. A single infinite transition drives the glow pulse and both ring rotations
 * for as long as the composable stays composed. Box draws later children over earlier ones, so the
 * order glow, outer ring, inner ring, halo, icon sets the layering.
 */
package com.dramerio.technicalistandroid.ui.screens.splash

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
fun SplashCore(modifier: Modifier = Modifier) {
    // The flag starts false so the first frame shows the collapsed state, and LaunchedEffect flips
    // it after composition, which gives the springs a change of target to animate.
    var introStarted by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { introStarted = true }

    // The spring has a damping ratio of 0.55, below 1, so it overshoots, and a low stiffness of
    // 60, so it moves slowly; the scale bounces past 1 on its way up from 0.2.
    val coreScale by animateFloatAsState(
        targetValue = if (introStarted) 1f else 0.2f,
        animationSpec = spring(0.55f, 60f),
        label = "coreScale"
    )
    val coreAlpha by animateFloatAsState(
        targetValue = if (introStarted) 1f else 0f,
        animationSpec = spring(0.55f, 60f),
        label = "coreAlpha"
    )

    val infiniteTransition = rememberInfiniteTransition(label = "core")

    // Reverse mode makes the glow breathe from 0.8 to 1.2 and back, 1400 ms each way. At 1.2 the
    // 200 dp glow draws at 240 dp without changing the layout size.
    val glowScale by infiniteTransition.animateFloat(
        initialValue = 0.8f, targetValue = 1.2f,
        animationSpec = infiniteRepeatable(tween(1400), RepeatMode.Reverse),
        label = "glowScale"
    )
    // Linear easing with Restart gives a constant speed, and because 0 and 360 degrees look the
    // same, each restart is invisible; the outer ring turns once clockwise every 4000 ms.
    val ring1Rotation by infiniteTransition.animateFloat(
        initialValue = 0f, targetValue = 360f,
        animationSpec = infiniteRepeatable(tween(4000, easing = LinearEasing), RepeatMode.Restart),
        label = "ring1"
    )
    // The negative target turns the inner ring counterclockwise, once per 6000 ms, so the two
    // rings drift against each other.
    val ring2Rotation by infiniteTransition.animateFloat(
        initialValue = 0f, targetValue = -360f,
        animationSpec = infiniteRepeatable(tween(6000, easing = LinearEasing), RepeatMode.Restart),
        label = "ring2"
    )

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .size(200.dp)
                .graphicsLayer { scaleX = glowScale; scaleY = glowScale }
                .background(
                    brush = Brush.radialGradient(listOf(ElectricBlue.copy(0.5f), Color.Transparent)),
                    shape = CircleShape
                )
        )

        Canvas(
            modifier = Modifier
                .size(150.dp)
                .graphicsLayer { rotationZ = ring1Rotation }
        ) {
            val gradient = Brush.sweepGradient(
                listOf(Color.Transparent, ElectricBlue, DeepRoyalBlue, Color.Transparent)
            )
            // Starting at -90 degrees puts the arc's start at the top, and the 270-degree sweep
            // leaves a 90-degree gap that makes the rotation visible.
            drawArc(
                brush = gradient,
                startAngle = -90f,
                sweepAngle = 270f,
                useCenter = false,
                style = Stroke(3.dp.toPx(), cap = StrokeCap.Round)
            )
        }

        Canvas(
            modifier = Modifier
                .size(110.dp)
                .graphicsLayer { rotationZ = ring2Rotation }
        ) {
            val gradient = Brush.sweepGradient(
                listOf(Color.Transparent, Color.White.copy(0.8f), Color.Transparent)
            )
            // A 216-degree sweep leaves a 144-degree gap, and the thinner stroke on the 110 dp
            // canvas nests this ring inside the 150 dp one.
            drawArc(
                brush = gradient,
                startAngle = -90f,
                sweepAngle = 216f,
                useCenter = false,
                style = Stroke(2.dp.toPx(), cap = StrokeCap.Round)
            )
        }

        // Unbounded edge treatment lets the 25 dp blur spread past the 90 dp bounds instead of
        // being clipped. The halo fades in with coreAlpha but is never scaled.
        Box(
            modifier = Modifier
                .size(90.dp)
                .blur(25.dp, BlurredEdgeTreatment.Unbounded)
                .alpha(coreAlpha)
                .background(ElectricBlue.copy(0.5f), CircleShape)
        )

        // A null contentDescription marks the icon as decorative, and scale and alpha are applied
        // in graphicsLayer, so the animation redraws without re-measuring the layout.
        Icon(
            imageVector = Icons.Filled.Psychology,
            contentDescription = null,
            modifier = Modifier
                .size(52.dp)
                .graphicsLayer {
                    scaleX = coreScale
                    scaleY = coreScale
                    alpha = coreAlpha
                },
            tint = Color.White
        )
    }
}
