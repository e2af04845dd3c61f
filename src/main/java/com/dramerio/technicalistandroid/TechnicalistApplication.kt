/*
 * Creates the dependency container once at process start and registers two notification channels.
 * The container is built before the channels are registered.
 */
package com.dramerio.technicalistandroid

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import com.dramerio.technicalistandroid.data.notifications.CHANNEL_REENGAGEMENT

/**
 * Application subclass that owns the AppContainer and creates the
 * notification channels.
 */
class TechnicalistApplication : Application() {

    /**
     * Assigned only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var container: AppContainer
        private set

    override fun onCreate() {
        super.onCreate()
        container = AppContainer(this)
        createNotificationChannels()
    }

    private fun createNotificationChannels() {
        // If the system service is unavailable, no channels are registered and the method simply
        // returns.
        val nm = getSystemService(NotificationManager::class.java) ?: return

        val aiChannel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            "AI Responses",
            NotificationManager.IMPORTANCE_DEFAULT,
        )
        aiChannel.description = "Responses from your Technicalist AI assistant"
        // Registering a channel whose ID already exists does not create a duplicate, so running
        // this on every launch is harmless.
        nm.createNotificationChannel(aiChannel)

        val reengagementChannel = NotificationChannel(
            CHANNEL_REENGAGEMENT,
            "Reminders & Tips",
            NotificationManager.IMPORTANCE_DEFAULT,
        )
        reengagementChannel.description = "Re-engagement reminders, trial alerts, and tips"
        nm.createNotificationChannel(reengagementChannel)
    }
}

const val NOTIFICATION_CHANNEL_ID = "technicalist_ai"
