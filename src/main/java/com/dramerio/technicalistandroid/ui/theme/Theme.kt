/*
 * Builds one fixed dark Material 3 color scheme from the brand colors. TechnicalistandroidTheme
 * wraps content in MaterialTheme with that scheme and the shared Typography. There is no light
 * scheme or system dark-mode check, so the theme always renders dark.
 */
package com.dramerio.technicalistandroid.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable

/**
 * Color roles not set here keep the darkColorScheme defaults.
 */
private val TechnicalistColorScheme = darkColorScheme(
    primary = ElectricBlue,
    onPrimary = LuxuryText,
    secondary = DeepRoyalBlue,
    onSecondary = LuxuryText,
    tertiary = ElectricBlue,
    background = LuxuryBlack,
    onBackground = LuxuryText,
    surface = LuxuryBlack,
    onSurface = LuxuryText,
    surfaceVariant = FieldColor,
    error = ErrorRed,
    onError = LuxuryText,
)

@Composable
fun TechnicalistandroidTheme(
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colorScheme = TechnicalistColorScheme,
        typography = Typography,
        content = content,
    )
}
