// Stand-in for Firebase's Kotlin entry point (com.google.firebase.ktx.Firebase), which is not served
// here. Own code written from the app's callers: they only use it as the receiver of
// Firebase.remoteConfig.
package com.google.firebase.ktx

object Firebase
