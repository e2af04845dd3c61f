/*
 * Holds the account fields produced by a Google sign-in.
 */
package com.dramerio.technicalistandroid.auth.google

data class GoogleSignInResult(
    val email: String,
    val name: String,
    val providerUserId: String,
)
