package com.dramerio.technicalistandroid.data.forceupdate

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.dramerio.technicalistandroid.BuildConfig
import com.dramerio.technicalistandroid.data.announcement.AnnouncementManager
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Checks Firebase Remote Config to determine if the current app version is
 * required to update.
 *
 * Two Remote Config params drive this:
 *   - `minimum_version`: integer — versionCode required to use the app
 *   - `update_url`: string — where the update can be obtained
 */
class ForceUpdateManager {

    private val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
    /** The update URL from Firebase Remote Config (may be blank). */
    var updateUrl: String = ""
        private set

    init {
        val configSettings = remoteConfigSettings {
            // With a zero interval every debug launch fetches fresh values; release builds reuse
            // cached values for up to an hour.
            minimumFetchIntervalInSeconds = if (BuildConfig.DEBUG) 0 else 3600
        }
        // Both setters are asynchronous and not awaited, so a fetch started right after
        // construction may run before they apply.
        remoteConfig.setConfigSettingsAsync(configSettings)
        // Defaults used until fetched values have been activated
        remoteConfig.setDefaultsAsync(
            mapOf(
                KEY_MINIMUM_VERSION to 0L,
                KEY_UPDATE_URL to "",
                // Announcement defaults.
                AnnouncementManager.KEY_ACTIVE to false,
                AnnouncementManager.KEY_ID to "",
                AnnouncementManager.KEY_TEXT_FA to "",
                AnnouncementManager.KEY_TEXT_EN to "",
                AnnouncementManager.KEY_TEXT_RU to ""
            )
        )
    }

    /**
     * Returns true only when activated config demands a higher version than this build's
     * versionCode. Fetch failure, cancellation or any exception all yield false, so an unreachable
     * backend never blocks the app.
     */
    suspend fun checkForUpdate(): Boolean {
        return try {
            val fetched = suspendCancellableCoroutine<Boolean> { cont ->
                remoteConfig.fetchAndActivate()
                    .addOnSuccessListener { cont.resume(true) }
                    .addOnFailureListener { cont.resume(false) }
            }
            // On failure updateUrl keeps its previous value, which is blank until one successful
            // check.
            if (!fetched) return false

            // The update URL is stored even when no update is required
            updateUrl = remoteConfig.getString(KEY_UPDATE_URL)
            // toInt truncates a Long beyond the Int range, so a very large remote value could wrap
            // negative and report no update.
            val minimumVersion = remoteConfig.getLong(KEY_MINIMUM_VERSION).toInt()
            BuildConfig.VERSION_CODE < minimumVersion
        } catch (_: Exception) {
            // Cancellation is caught here as well and turned into false instead of propagating.
            false
        }
    }

    private companion object {
        const val KEY_MINIMUM_VERSION = "minimum_version"
        const val KEY_UPDATE_URL = "update_url"
    }
}
