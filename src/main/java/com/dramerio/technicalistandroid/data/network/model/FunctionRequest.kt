package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

/**
 * Generic wrapper that serializes an arbitrary request payload in the shape
 * `{ data: <payload> }`.
 */
@Serializable
data class FunctionRequest<T>(
    val data: T
)
