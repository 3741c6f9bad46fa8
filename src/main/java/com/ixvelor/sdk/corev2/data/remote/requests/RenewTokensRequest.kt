package com.ixvelor.sdk.corev2.data.remote.requests

import ac.b_2

/**
 * The property authToken is annotated "jwtToken"; both tokens are required and non-null.
 */
data class RenewTokensRequest(
    @b_2("jwtToken")
    val authToken: String,
    @b_2("refreshToken")
    val refreshToken: String
)
