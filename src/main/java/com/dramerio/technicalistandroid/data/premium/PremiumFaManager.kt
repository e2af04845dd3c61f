/*
 * Tracks whether the current account is premium through a StateFlow that starts false.
 * startMonitoring first loads the cached flag from private SharedPreferences, then polls the
 * repository every five seconds on a background scope, updating the flow and cache together.
 * redeem sets both after a successful code. The cache key is read from UserSession.email at each
 * call, so a changed email switches which cached entry is used.
 */
package com.dramerio.technicalistandroid.data.premium

import android.content.Context
import com.dramerio.technicalistandroid.data.repository.AuthRepository
import com.dramerio.technicalistandroid.data.session.UserSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object PremiumFaManager {

    private val _isPremium = MutableStateFlow(false)
    val isPremium: StateFlow<Boolean> = _isPremium.asStateFlow()

    private var appContext: Context? = null
    private var repo: AuthRepository? = null
    private var pollJob: Job? = null
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private const val POLL_INTERVAL_MS = 5_000L

    private fun prefs(context: Context) =
        context.getSharedPreferences("technicalist_premium_fa", Context.MODE_PRIVATE)

    private fun storageKey(): String {
        val email = UserSession.email
        return "premium_fa_active_${if (email.isEmpty()) "guest" else email}"
    }

    fun startMonitoring(context: Context, authRepository: AuthRepository) {
        appContext = context.applicationContext
        repo = authRepository

        // restore cached value immediately
        _isPremium.value = prefs(appContext!!).getBoolean(storageKey(), false)

        // poll premium status periodically
        pollJob?.cancel()
        pollJob = scope.launch {
            while (isActive) {
                refresh()
                delay(POLL_INTERVAL_MS)
            }
        }
    }

    fun stopMonitoring() {
        pollJob?.cancel()
        pollJob = null
    }

    private suspend fun refresh() {
        val context = appContext ?: return
        val repository = repo ?: return
        // A null status leaves the flow and the cache unchanged, so a failed check keeps the last
        // known value.
        val status = repository.checkPremiumStatus() ?: return
        _isPremium.value = status
        prefs(context).edit().putBoolean(storageKey(), status).apply()
    }

    suspend fun redeem(code: String, context: Context, authRepository: AuthRepository): Pair<Boolean, String?> {
        val (success, error) = authRepository.redeemPremiumCode(code)
        if (success) {
            _isPremium.value = true
            prefs(context.applicationContext).edit().putBoolean(storageKey(), true).apply()
        }
        return success to error
    }

    // clears premium state when the account changes
    fun resetForAccountSwitch() {
        // Only the in-memory flag is cleared; the cached entry and any running poll remain, so a
        // later poll can set it again.
        _isPremium.value = false
    }
}
