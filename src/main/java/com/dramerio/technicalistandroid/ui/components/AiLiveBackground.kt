/*
 * Paints an endless animated backdrop: a fixed radial gradient, three pulsing glow circles
 * drifting across the screen, and 26 small dots rising and twinkling. A frame-clock loop stores
 * the seconds since the first frame in t. The Canvas hands t and intensity to drawBlobs and
 * drawParticles, which derive every position, size and alpha from those two values alone and keep
 * no state between frames.
 */
package com.dramerio.technicalistandroid.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.animation.core.withInfiniteAnimationFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import com.dramerio.technicalistandroid.ui.theme.DeepRoyalBlue
import com.dramerio.technicalistandroid.ui.theme.ElectricBlue
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

/**
 * Lightweight, dependency-free animated AI background:
 * drifting glow blobs + slow particles, layered over a deep blue→black gradient.
 */
@Composable
fun AiLiveBackground(
    modifier: Modifier = Modifier,
    intensity: Float = 1f // subtle to strong
) {
    var t by remember { mutableFloatStateOf(0f) }
    LaunchedEffect(Unit) {
        // The first frame is time zero, so t stays non-negative and the particle progress modulo
        // stays in [0, 1).
        val start = withInfiniteAnimationFrameNanos { it }
        while (true) {
            val now = withInfiniteAnimationFrameNanos { it }
            t = (now - start) / 1_000_000_000f // seconds
        }
    }

    Box(modifier.fillMaxSize()) {
        // Base gradient
        Box(
            Modifier
                .fillMaxSize()
                .drawWithCache {
                    // Centered on the top-left corner with a radius of 1.2 times the larger side;
                    // drawWithCache rebuilds it only when the size changes.
                    val base = Brush.radialGradient(
                        colors = listOf(Color(0f, 0.09f, 0.24f), Color.Black),
                        center = Offset.Zero,
                        radius = max(size.width, size.height) * 1.2f
                    )
                    onDrawBehind { drawRect(base) }
                }
        )

        // Animated canvas on top
        Canvas(Modifier
            .fillMaxSize()
            .blur(0.5.dp) // very slight soften
        ) {
            drawBlobs(t, intensity)
            drawParticles(t, intensity)
        }
    }
}

private fun DrawScope.drawBlobs(t: Float, intensity: Float) {
    val blobs = listOf(
        Triple(0.0, 180f, ElectricBlue.copy(alpha = 0.18f)),
        Triple(2.1, 150f, DeepRoyalBlue.copy(alpha = 0.22f)),
        Triple(4.3, 130f, Color(0.1f, 0.5f, 1f).copy(alpha = 0.14f))
    )
    blobs.forEach { (phase, radius, color) ->
        val w = size.width
        val h = size.height
        // The center sweeps 0.15–0.85 of the width and 0.1–0.7 of the height.
        val cx = (0.5 + 0.35 * cos(t * 0.18 + phase)) * w
        val cy = (0.4 + 0.30 * sin(t * 0.15 + phase * 1.3)) * h
        // Pulses by ±12% times intensity: at intensity 1 the 180 blob spans 158.4–201.6, and r
        // turns non-positive only when intensity is above about 8.3.
        val r = radius * (1.0 + 0.12 * sin(t * 0.8 + phase) * intensity).toFloat()
        if (r <= 0f) return@forEach
        drawCircle(
            brush = Brush.radialGradient(
                colors = listOf(color, Color.Transparent),
                center = Offset(cx.toFloat(), cy.toFloat()),
                radius = r
            ),
            radius = r,
            center = Offset(cx.toFloat(), cy.toFloat())
        )
    }
}

private fun DrawScope.drawParticles(t: Float, intensity: Float) {
    // Cheap parametric particles (no per-frame allocations)
    val count = 26
    repeat(count) { i ->
        val seed = i.toDouble()
        val speed = 0.06 + (seed % 5) * 0.015
        // Spreads the dots into columns: i = 3 gives 159 % 100 = 59, so x sits near 0.59 of the
        // width, wobbling ±18 px.
        val driftX = (seed * 53.0) % 100.0 / 100.0
        val x = (size.width * driftX + 18 * sin(t * (speed * 6) + seed)).toFloat()
        // Wraps to 0 so each dot rises from the bottom again; at speed 0.06 one climb takes about
        // 16.7 s.
        val progress = (t * speed + seed * 0.3) % 1.0
        val y = (size.height * (1.0 - progress)).toFloat()
        // Twinkle spans 0.3–0.8, so alpha is 0.15–0.4 at intensity 1.
        val twinkle = 0.3 + 0.5 * abs(sin(t * 1.5 + seed))
        // Diameter is 2–4 px; the center adds half of it, so x and y mark the dot's top-left
        // corner.
        val dotSize = (2 + (seed % 3)).toFloat()
        drawCircle(
            color = ElectricBlue.copy(alpha = (intensity * (0.5 * twinkle)).toFloat()),
            radius = dotSize / 2f,
            center = Offset(x + dotSize / 2f, y + dotSize / 2f)
        )
    }
}
