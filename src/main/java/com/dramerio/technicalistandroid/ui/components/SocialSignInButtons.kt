/*
 * Draws a square, translucent sign-in button with rounded corners. It shows a bold "G" normally
 * and a small spinner while loading; the caller owns both the loading flag and the click action.
 */
package com.dramerio.technicalistandroid.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun GoogleSignInButton(
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The fill and the border share the same 15dp corner shape so their edges line up. Clicking is
    // disabled while isLoading is true, so taps during loading never reach onClick.
    Box(
        modifier = modifier
            .size(60.dp)
            .background(Color.White.copy(alpha = 0.1f), RoundedCornerShape(15.dp))
            .border(1.dp, Color.White.copy(alpha = 0.2f), RoundedCornerShape(15.dp))
            .clickable(enabled = !isLoading) { onClick() },
        contentAlignment = Alignment.Center
    ) {
        if (isLoading) {
            // The 20dp spinner takes the letter's place inside the fixed 60dp box, so the button
            // keeps its size when the loading state changes.
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = Color.White,
                strokeWidth = 2.dp
            )
        } else {
            Text(
                text = "G",
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
