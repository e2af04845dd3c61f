package com.dramerio.technicalistandroid.auth.google

import android.content.Context
import android.util.Base64
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import org.json.JSONObject

/**
 * Google Sign-In using the Credential Manager API.
 */
class GoogleAuthManager(appContext: Context) {

    private val credentialManager = CredentialManager.create(appContext)

    /**
     * Triggers the system Credential Manager sheet ("Continue with Google")
     * and returns the signed-in account as a [GoogleSignInResult].
     *
     * Caller must pass an Activity-bound [activityContext].
     */
    suspend fun signIn(activityContext: Context): Result<GoogleSignInResult> = try {
        val googleIdOption = GetSignInWithGoogleOption.Builder("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .build()

        val request = GetCredentialRequest.Builder()
            .addCredentialOption(googleIdOption)
            .build()

        val response = credentialManager.getCredential(activityContext, request)
        val credential = response.credential

        // Credential Manager can return other credential kinds, so only the Google ID token type
        // is unpacked.
        if (credential is CustomCredential &&
            credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL
        ) {
            val googleIdToken = GoogleIdTokenCredential.createFrom(credential.data)
            Result.success(
                GoogleSignInResult(
                    email = googleIdToken.id,
                    name = googleIdToken.displayName ?: "Google User",
                    providerUserId = decodeSubjectClaim(googleIdToken.idToken) ?: googleIdToken.id,
                )
            )
        } else {
            Result.failure(IllegalStateException("Unexpected credential type: ${credential.type}"))
        }
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * Reads the `sub` claim from the raw JWT payload; null when it is
     * missing, blank or the token can't be parsed.
     */
    private fun decodeSubjectClaim(idToken: String): String? { return try {
        val parts = idToken.split(".")
        // Fewer than two dot-separated parts means no payload segment exists.
        if (parts.size < 2) return null
        // A JWT payload is base64url with no padding, which is why these flags are used. The
        // signature is not checked here.
        val payload = Base64.decode(
            parts[1],
            Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP,
        )
        val json = JSONObject(String(payload, Charsets.UTF_8))
        json.optString("sub").takeIf { it.isNotBlank() }
    } catch (e: Exception) {
        null
    } }
}
