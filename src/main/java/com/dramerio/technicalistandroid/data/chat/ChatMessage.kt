package com.dramerio.technicalistandroid.data.chat

import kotlinx.serialization.Serializable

/**
 * One chat line. An attached image is a file in the container's chatImagesDir, named by
 * [imageFileName].
 */
@Serializable
data class ChatMessage(
    val id: String,
    val text: String,
    val isUser: Boolean,
    val imageFileName: String? = null,
    val timestamp: Long = 0L,
)
