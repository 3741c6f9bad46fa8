package com.ixvelor.sdk.corev2.data.remote.requests

import ac.b_2

/**
 * The property userName is annotated "username", which uses different casing.
 */
data class LoginFederalRequest(
    @b_2("username")
    val userName: String,
    @b_2("password")
    val password: String
)
