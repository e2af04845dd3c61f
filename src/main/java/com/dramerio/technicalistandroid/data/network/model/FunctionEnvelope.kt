package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

/**
 * Response wrapper whose payload may sit under either a `result` or a `data` key.
 * Use [value] to read whichever one is present, preferring `result`.
 */
@Serializable
data class FunctionEnvelope<T>(
    val result: T? = null,
    val data: T? = null
) {
    /**
     * When both keys are present, result wins even if data differs; null only when neither key was
     * sent.
     */
    val value: T?
        get() = result ?: data
}
