package com.dramerio.technicalistandroid

/**
 * Channel ID for AI responses; it must match the ID the notifications are posted to.
 */
const val NOTIFICATION_CHANNEL_ID = "technicalist_ai"
