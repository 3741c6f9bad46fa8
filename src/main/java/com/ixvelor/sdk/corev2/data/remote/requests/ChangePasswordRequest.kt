package com.ixvelor.sdk.corev2.data.remote.requests

import ac.b_2

/**
 * All three fields are non-null; each request carries a token alongside both passwords.
 */
data class ChangePasswordRequest(
    @b_2("oldPassword")
    val oldPassword: String,
    @b_2("newPassword")
    val newPassword: String,
    @b_2("token")
    val token: String
)
