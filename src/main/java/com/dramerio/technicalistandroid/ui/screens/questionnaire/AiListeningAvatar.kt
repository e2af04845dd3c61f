/*
 * Draws an animated listening indicator: a pulsing, glowing core with an icon between two rows of
 * bouncing bars. AiListeningAvatar keeps one elapsed-seconds value, updated on every frame, and
 * passes it to AiCore and to both SoundWave rows, so all three move from the same clock and stay
 * in step. The children keep no animation state of their own and work out their sizes from that
 * time with sine functions.
 */
package com.dramerio.technicalistandroid.ui.screens.questionnaire

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Psychology
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.animation.core.withInfiniteAnimationFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dramerio.technicalistandroid.ui.theme.DeepRoyalBlue
import com.dramerio.technicalistandroid.ui.theme.ElectricBlue
import kotlin.math.abs
import kotlin.math.sin

@Composable
fun AiListeningAvatar(modifier: Modifier = Modifier) {
    // Each write to this state recomposes the Row, so every frame redraws the children with the
    // new time.
    var elapsedSeconds by remember { mutableFloatStateOf(0f) }

    // Drive the animation from the frame clock: seconds since the first frame.
    LaunchedEffect(Unit) {
        val startNanos = withInfiniteAnimationFrameNanos { it }
        // Each call suspends until the next frame, so the loop advances once per frame, and it is
        // cancelled when the avatar leaves composition.
        while (true) {
            val nowNanos = withInfiniteAnimationFrameNanos { it }
            // Converts nanoseconds to seconds, so 1.5e9 ns elapsed gives 1.5f.
            elapsedSeconds = (nowNanos - startNanos) / 1e9f
        }
    }

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        SoundWave(elapsedSeconds, mirrored = false, Modifier.width(50.dp).height(40.dp))
        AiCore(elapsedSeconds)
        // The mirrored flag adds 1.5 rad of phase, so the right wave does not copy the left one.
        SoundWave(elapsedSeconds, mirrored = true, Modifier.width(50.dp).height(40.dp))
    }
}

@Composable
private fun AiCore(t: Float, modifier: Modifier = Modifier) {
    // The scale swings between 0.88 and 1.12 with a period of about 2.86 s (2π/2.2), starting at
    // 1.0 when t is 0.
    val pulse = 1f + sin(t * 2.2f) * 0.12f
    Box(modifier = modifier.size(60.dp), contentAlignment = Alignment.Center) {
        // Scale comes before background, so the halo's drawing grows past the 60dp bounds and
        // shrinks inside them.
        Box(
            Modifier
                .size(60.dp)
                .scale(pulse)
                .background(
                    Brush.radialGradient(
                        listOf(ElectricBlue.copy(alpha = 0.5f), Color.Transparent)
                    ),
                    CircleShape
                )
        )
        // Children draw in declaration order, so this blurred disc glows behind the icon.
        Box(
            Modifier
                .size(36.dp)
                .blur(14.dp)
                .background(ElectricBlue.copy(alpha = 0.6f), CircleShape)
        )
        Icon(
            imageVector = Icons.Filled.Psychology,
            contentDescription = null,
            modifier = Modifier.size(26.dp),
            tint = Color.White
        )
    }
}

@Composable
private fun SoundWave(t: Float, mirrored: Boolean, modifier: Modifier = Modifier) {
    // Bottom alignment makes bars rise from a shared baseline, and their tallest height of 34dp
    // fits in the 40dp row.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Bottom
    ) {
        repeat(5) { i ->
            val phase = i * 0.6f + if (mirrored) 1.5f else 0f
            // Height runs from 8 to 34 dp, and abs makes each bar bounce with a period of π/3 s;
            // for example, at t=0 bar 0 of the left wave is 8dp.
            val h = 8 + abs(sin(t * 3 + phase)) * 26
            Box(
                Modifier
                    .width(4.dp)
                    .height(h.dp)
                    .alpha(0.8f)
                    .clip(RoundedCornerShape(2.dp))
                    .background(Brush.verticalGradient(listOf(ElectricBlue, DeepRoyalBlue)))
            )
        }
    }
}
