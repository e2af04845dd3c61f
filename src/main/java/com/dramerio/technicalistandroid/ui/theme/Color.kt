/*
 * Color constants for the app. TechnicalistColorScheme in Theme.kt uses only the brand colors
 * below. The Purple and Pink values are not used by that scheme.
 */
package com.dramerio.technicalistandroid.ui.theme

import androidx.compose.ui.graphics.Color

val Purple80 = Color(0xFFD0BCFF)
val PurpleGrey80 = Color(0xFFCCC2DC)
val Pink80 = Color(0xFFEFB8C8)

val Purple40 = Color(0xFF6650a4)
val PurpleGrey40 = Color(0xFF625b71)
val Pink40 = Color(0xFF7D5260)

// Technicalist Brand Colors
val LuxuryBlack = Color(0xFF000000)
/**
 * Float components are red, green and blue in the range 0 to 1, and alpha defaults to fully
 * opaque.
 */
val DeepRoyalBlue = Color(0.0f, 0.15f, 0.4f)
val ElectricBlue = Color(0.0f, 0.4f, 0.9f)
val LuxuryText = Color(0xFFFFFFFF)
val FieldColor = Color(0.1f, 0.1f, 0.1f)
val ErrorRed = Color(0.8f, 0.2f, 0.2f)
