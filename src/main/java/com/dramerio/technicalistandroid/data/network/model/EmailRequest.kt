/*
 * Serializable body carrying a single required email string; it has no default.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class EmailRequest(val email: String)
