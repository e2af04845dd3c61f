/*
 * Serializable result of an email check; a missing exists field decodes as false.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CheckEmailResult(
    val exists: Boolean = false,
)
