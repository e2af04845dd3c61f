/*
 * Holds one news entry for display; only imageUrl may be null.
 */
package com.dramerio.technicalistandroid.ui.screens.news

data class NewsItemUi(
    val id: String,
    val title: String,
    val detail: String,
    val simple: String,
    val imageUrl: String?,
    val sourceUrl: String
)
