/*
 * One-field serializable body; phone has no default, so decoding requires it.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class PhoneRequest(val phone: String)
