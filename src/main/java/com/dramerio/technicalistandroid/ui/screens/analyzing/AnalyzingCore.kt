/*
 * Draws an animated indicator: four concentric partial rings spinning at different speeds and
 * directions, eight dots orbiting the centre, and a pulsing icon over a blurred glow. A single
 * infinite transition drives every animated value, so all six loops share one clock and start
 * together. When showCheckmark is true, the dots are hidden and the centre switches to a green
 * check icon, while the rings keep spinning. Children of the 240dp box stack in declaration order,
 * so the centre content draws over the rings and dots.
 */
package com.dramerio.technicalistandroid.ui.screens.analyzing

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Psychology
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
fun AnalyzingCore(showCheckmark: Boolean, modifier: Modifier = Modifier) {
    val infiniteTransition = rememberInfiniteTransition(label = "analyzingCore")

    // Scale factor for the centre icon. Reverse takes it from 0.9 up to 1.1 and back down, so one
    // full breath lasts 2400ms.
    val corePulse by infiniteTransition.animateFloat(
        initialValue = 0.9f,
        targetValue = 1.1f,
        animationSpec = infiniteRepeatable(animation = tween(1200), repeatMode = RepeatMode.Reverse),
        label = "corePulse"
    )

    // Linear easing with Restart keeps the orbit at a constant speed with no visible jump, because
    // 360 and 0 degrees are the same angle. One lap takes 6000ms.
    val orbitRotation by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(animation = tween(6000, easing = LinearEasing), repeatMode = RepeatMode.Restart),
        label = "orbitRotation"
    )

    // Ring periods grow by 2000ms per ring (5000 to 11000ms). Odd-indexed rings animate toward
    // -360, so neighbouring rings always turn in opposite directions.
    val ring0 by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(animation = tween(5000, easing = LinearEasing), repeatMode = RepeatMode.Restart),
        label = "ring0"
    )
    val ring1 by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = -360f,
        animationSpec = infiniteRepeatable(animation = tween(7000, easing = LinearEasing), repeatMode = RepeatMode.Restart),
        label = "ring1"
    )
    val ring2 by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(animation = tween(9000, easing = LinearEasing), repeatMode = RepeatMode.Restart),
        label = "ring2"
    )
    val ring3 by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = -360f,
        animationSpec = infiniteRepeatable(animation = tween(11000, easing = LinearEasing), repeatMode = RepeatMode.Restart),
        label = "ring3"
    )
    // The ring loop picks its rotation from this list by index, so ring0 belongs to the smallest
    // ring and ring3 to the largest.
    val ringRotations = listOf(ring0, ring1, ring2, ring3)

    Box(
        modifier = modifier
            .size(240.dp),
        contentAlignment = Alignment.Center
    ) {
        // Ring i is (100 + 40i)dp wide, giving 100, 140, 180 and 220dp, all inside the 240dp box.
        // Its arc starts at the top (-90 degrees) and sweeps 198 + 28.8i degrees: 198, 226.8,
        // 255.6 and 284.4. Outer rings are therefore more nearly closed. The gradient rotates with
        // the canvas, so each arc's fade moves along with it.
        repeat(4) { i ->
            Canvas(
                modifier = Modifier
                    .size((100 + i * 40).dp)
                    .graphicsLayer { rotationZ = ringRotations[i] },
                onDraw = {
                    val brush = Brush.sweepGradient(
                        listOf(Color.Transparent, ElectricBlue, DeepRoyalBlue, Color.Transparent),
                    )
                    drawArc(
                        brush = brush,
                        startAngle = -90f,
                        sweepAngle = 198f + (i * 28.8f),
                        useCenter = false,
                        style = Stroke(
                            width = 2.5f.dp.toPx(),
                            cap = StrokeCap.Round,
                        ),
                    )
                }
            )
        }

        // Each dot sits in its own full-size box that rotates about the shared centre. baseAngle
        // spaces the dots 45 degrees apart (0, 45, ... 315), and orbitRotation turns them all
        // together.
        repeat(8) { i ->
            val baseAngle = i / 8f * 360f

            Box(
                modifier = Modifier
                    .size(240.dp)
                    .graphicsLayer {
                        rotationZ = orbitRotation + baseAngle
                        // Hiding the dots through alpha keeps them composed and their transform
                        // running, rather than removing them from the tree.
                        alpha = if (showCheckmark) 0f else 1f
                    },
                contentAlignment = Alignment.Center,
            ) {
                // Offsetting the dot 90dp upward from the box centre sets its orbit radius. This
                // matches the 90dp radius of the 180dp ring, so the dots travel along that ring's
                // path.
                Box(
                    modifier = Modifier
                        .offset(y = (-90).dp)
                        .size(6.dp)
                        .background(ElectricBlue, CircleShape)
                )
            }
        }

        if (showCheckmark) {
            Icon(
                imageVector = Icons.Filled.CheckCircle,
                contentDescription = null,
                modifier = Modifier.size(70.dp),
                tint = Color(0xFF34C759)
            )
        } else {
            Box(contentAlignment = Alignment.Center) {
                // Unbounded edge treatment lets the 25dp blur spread past the 90dp bounds instead
                // of being clipped, which produces a soft halo behind the icon.
                Box(
                    modifier = Modifier
                        .size(90.dp)
                        .blur(25.dp, edgeTreatment = BlurredEdgeTreatment.Unbounded)
                        .background(ElectricBlue.copy(alpha = 0.5f), CircleShape)
                )

                Icon(
                    imageVector = Icons.Filled.Psychology,
                    contentDescription = null,
                    modifier = Modifier
                        .size(56.dp)
                        .graphicsLayer {
                            // Scaling in the graphics layer changes only how the icon is drawn,
                            // not its measured 56dp size, so the pulse never shifts the layout
                            // around it.
                            scaleX = corePulse
                            scaleY = corePulse
                        },
                    tint = Color.White
                )
            }
        }
    }
}
