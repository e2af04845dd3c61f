/*
 * Draws fourteen small ElectricBlue dots that spread outward from the centre of the box and fade
 * in. Random sizes, end offsets and opacities are picked once and kept across recompositions. A
 * one-shot effect then sets a flag, and each dot's animated progress from 0 to 1 scales both its
 * offset and its alpha.
 */
package com.dramerio.technicalistandroid.ui.screens.splash

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import com.dramerio.technicalistandroid.ui.theme.ElectricBlue
import kotlin.random.Random

@Composable
fun SplashNeuralNodes(
    modifier: Modifier = Modifier
) {
    // The nodes, each with a random size, offset and alpha.
    val nodes = remember {
        // Because of remember, recompositions reuse the same random layout, and only a fresh
        // composition draws new values.
        List(14) {
            // The alpha factor is 0.3 to 0.8, scaled by 0.6, so each dot ends between 0.18 and
            // 0.48 opacity.
            NeuralNode(
                size = Random.nextFloat() * 3f + 3f, // 3dp to 6dp
                targetX = Random.nextFloat() * 340f - 170f, // -170.dp to +170.dp
                targetY = Random.nextFloat() * 720f - 360f, // -360.dp to +360.dp (Center Spread)
                targetAlpha = (Random.nextFloat() * 0.5f + 0.3f) * 0.6f
            )
        }
    }

    // State for the animation that spreads the nodes out from the centre
    var appear by remember { mutableStateOf(false) }
    
    // Triggered once, at the start
    LaunchedEffect(Unit) {
        // Because the flag starts false and flips only after the first composition, every progress
        // animates up from 0 instead of starting at 1.
        appear = true
    }

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // With a 40 ms step, the last dot (index 13) starts at 520 ms and settles at 2520 ms.
        nodes.forEachIndexed { index, node ->
            val progress by animateFloatAsState(
                targetValue = if (appear) 1f else 0f,
                animationSpec = tween(
                    durationMillis = 2000,
                    delayMillis = index * 40, // nodes appear one after another
                    easing = LinearOutSlowInEasing
                ),
                label = "node$index"
            )

            // Offset and alpha move together, so a dot with targetX 100 sits 50dp right of centre
            // at progress 0.5.
            Box(
                modifier = Modifier
                    .align(Alignment.Center) // relative to the screen centre
                    .offset(
                        x = (node.targetX * progress).dp,
                        y = (node.targetY * progress).dp
                    )
                    .size(node.size.dp)
                    .alpha(node.targetAlpha * progress)
                    .background(ElectricBlue, CircleShape)
            )
        }
    }
}
