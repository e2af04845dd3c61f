/*
 * Keeps an in-memory admin token; admin status means a token is set.
 */
package com.dramerio.technicalistandroid.data.session

object AdminSession {
    var adminToken: String? = null

    val isAdmin: Boolean get() = adminToken != null

    fun clear() { adminToken = null }
}
