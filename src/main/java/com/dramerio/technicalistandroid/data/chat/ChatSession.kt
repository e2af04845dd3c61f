package com.dramerio.technicalistandroid.data.chat

import kotlinx.serialization.Serializable

/**
 * One chat thread, stored per account by [ChatStore].
 */
@Serializable
data class ChatSession(
    val id: String,
    val title: String = "",
    val messages: List<ChatMessage> = emptyList(),
    val createdAt: Long = 0L,
)
