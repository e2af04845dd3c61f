package com.dramerio.technicalistandroid.ui.screens.splash

/**
 * Private to this file, so only splash-screen code here can construct nodes.
 */
internal data class NeuralNode(
    val size: Float,
    val targetX: Float,
    val targetY: Float,
    val targetAlpha: Float,
)
