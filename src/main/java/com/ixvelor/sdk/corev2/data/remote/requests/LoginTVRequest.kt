package com.ixvelor.sdk.corev2.data.remote.requests

import ac.b_2

/**
 * Uses the same annotations as LoginRequest, but this request has no product field.
 */
data class LoginTVRequest(
    @b_2("principal")
    val login: String,
    @b_2("credential")
    val password: String
)
