/*
 * Serializable premium-status result; a missing premium field decodes as false instead of failing.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CheckPremiumStatusResult(
    val premium: Boolean = false,
)
