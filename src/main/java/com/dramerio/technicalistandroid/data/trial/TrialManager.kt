/*
 * Holds app-wide trial and subscription state from one server check, exposed as StateFlows.
 * syncWithServer must run first: until it sets serverChecked, isTrialUser, isSubscribedActive and
 * isExpired return false, and hasAccessServer grants access. liveRemainingMs counts down locally
 * from the synced remaining time, and countdownText formats that value. resetForAccountSwitch
 * returns every field to the unchecked state.
 */
package com.dramerio.technicalistandroid.data.trial

import com.dramerio.technicalistandroid.data.repository.AuthRepository
import com.dramerio.technicalistandroid.localization.LocalizationManager
import kotlin.math.ceil
import kotlin.math.max
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object TrialManager {
    private val _serverAccess = MutableStateFlow("")   // full, trial, expired, subscribed
    val serverAccess: StateFlow<String> = _serverAccess.asStateFlow()

    private val _serverRemainingMs = MutableStateFlow(0.0)
    /**
     * Time of the last sync. Null means no sync yet, so liveRemainingMs returns the stored value
     * without subtracting elapsed time.
     */
    private var serverSyncAtMillis: Long? = null

    private val _serverChecked = MutableStateFlow(false)
    val serverChecked: StateFlow<Boolean> = _serverChecked.asStateFlow()

    private val _isSubscribed = MutableStateFlow(false)
    val isSubscribed: StateFlow<Boolean> = _isSubscribed.asStateFlow()

    suspend fun syncWithServer(authRepository: AuthRepository, isPersian: Boolean) {
        val status = authRepository.getSubscriptionStatus()
        // Persian users always get full access regardless of trial
        _serverAccess.value = if (isPersian) "full" else status.access
        _serverRemainingMs.value = status.remainingMs
        serverSyncAtMillis = System.currentTimeMillis()
        // Set after access and remaining time are stored, so a reader that sees true finds both
        // already updated.
        _serverChecked.value = true

        // An active server subscription unlocks like a paid one
        _isSubscribed.value = !isPersian && (status.access == "full" || status.access == "subscribed")
    }

    fun liveRemainingMs(): Double {
        val at = serverSyncAtMillis ?: return _serverRemainingMs.value
        val elapsed = (System.currentTimeMillis() - at).toDouble()
        // Example: synced 7,200,000 ms and read 3,000,000 ms later gives 4,200,000. The result
        // stays at 0 once the elapsed time exceeds the synced value.
        return max(0.0, _serverRemainingMs.value - elapsed)
    }

    fun isTrialUser(): Boolean = _serverChecked.value && _serverAccess.value == "trial"
    fun isSubscribedActive(): Boolean = _serverChecked.value && _serverAccess.value == "subscribed"
    fun isExpired(): Boolean = _serverChecked.value && _serverAccess.value == "expired" && !isSubscribedActive()

    fun showsCountdown(): Boolean = isTrialUser() || isSubscribedActive()

    fun countdownText(loc: LocalizationManager): String {
        val ms = liveRemainingMs()
        // ceil rounds partial days up. For example, 103,680,000 ms is 1.2 days, which becomes 2
        // and replaces {n}.
        val days = ceil(ms / 86_400_000.0).toInt()
        if (days >= 1) return loc.t("trial_days_left").replace("{n}", days.toString())
        return loc.t("trial_hours_left").replace("{n}", (ms / 3_600_000.0).toInt().toString())
    }

    /**
     * Access is denied in only one case: the check has finished, access is "expired", and the
     * caller needs a subscription. A subscribed user passes before any other check.
     */
    fun hasAccessServer(requiresSubscription: Boolean): Boolean {
        if (_isSubscribed.value) return true
        if (!_serverChecked.value) return true // optimistic until server responds
        return if (_serverAccess.value == "expired" && requiresSubscription) false else true
    }

    /**
     * Clears every field so the next account starts unchecked and gets optimistic access until its
     * own sync completes.
     */
    fun resetForAccountSwitch() {
        _serverAccess.value = ""
        _serverRemainingMs.value = 0.0
        serverSyncAtMillis = null
        _serverChecked.value = false
        _isSubscribed.value = false
    }
}
