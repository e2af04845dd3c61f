/*
 * Serializable request body with five string fields for generating a chart image.
 */
package com.dramerio.technicalistandroid.data.network.model

import kotlinx.serialization.Serializable

/**
 * Every field lacks a default, so each must be supplied.
 */
@Serializable
data class GenerateChartImageRequest(
    val email: String,
    val message: String,
    val image: String,
    val lang: String,
    val aspect: String
)
