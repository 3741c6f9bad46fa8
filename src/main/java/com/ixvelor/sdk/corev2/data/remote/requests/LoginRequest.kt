package com.ixvelor.sdk.corev2.data.remote.requests

import ac.b_2

/**
 * The login and password fields are annotated "principal" and "credential", not with their own
 * names.
 */
data class LoginRequest(
    @b_2("principal")
    val login: String,
    @b_2("credential")
    val password: String,
    @b_2("product")
    val product: String
)
