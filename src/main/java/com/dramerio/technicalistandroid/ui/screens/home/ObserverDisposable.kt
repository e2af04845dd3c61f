package com.dramerio.technicalistandroid.ui.screens.home

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Disposable that removes a [LifecycleEventObserver] from a [lifecycleOwner]'s lifecycle when
 * the enclosing [androidx.compose.runtime.DisposableEffect] is disposed.
 */
internal class ObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    /**
     * Without this removal the observer would keep receiving lifecycle events after the effect
     * leaves composition, and each new effect would add another.
     */
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
