package com.dramerio.technicalistandroid.ui.screens.splash

/**
 * One dot of the splash background; SplashNeuralNodes draws it at targetX/targetY (dp from the
 * centre).
 */
internal data class NeuralNode(
    val size: Float,
    val targetX: Float,
    val targetY: Float,
    val targetAlpha: Float,
)
