package com.dramerio.technicalistandroid.data.session

/** Hydrated from [SessionStore] on login and restore. */
object UserSession {
    /**
     * phone and countryCode are never set by SessionStore and stay empty unless assigned
     * elsewhere.
     */
    var name: String = ""
    var email: String = ""
    var phone: String = ""
    var countryCode: String = ""
}
