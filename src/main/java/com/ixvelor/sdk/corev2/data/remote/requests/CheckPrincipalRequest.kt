package com.ixvelor.sdk.corev2.data.remote.requests

import ac.b_2

/**
 * Carries one required principal, the same annotation string LoginRequest puts on login.
 */
data class CheckPrincipalRequest(
    @b_2("principal")
    val principal: String
)
