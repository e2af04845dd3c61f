/*
 * Lists the ordered stages of the password reset flow.
 */
package com.dramerio.technicalistandroid.ui.screens.resetpassword

enum class ResetPasswordStep { EMAIL, CODE, NEW_PASSWORD }
