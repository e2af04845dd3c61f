/*
 * Holds a country's name, dial code and flag as one immutable value with value-based equality.
 */
package com.dramerio.technicalistandroid.ui.screens.countrypicker

data class Country(
    val name: String,
    val dialCode: String,
    val flag: String
)
