/*
 * Serializable type with no properties, which Json encodes as an empty object.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

@Serializable
class EmptyPayload
