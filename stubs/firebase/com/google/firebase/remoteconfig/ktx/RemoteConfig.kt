// Stand-in for Firebase Remote Config's Kotlin extension `Firebase.remoteConfig`, which is not
// served here. Own code written from the app's callers (ForceUpdateManager, AnnouncementManager).
package com.google.firebase.remoteconfig.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** The one app-wide instance, so values fetched by one caller are read by the others. */
val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.instance
