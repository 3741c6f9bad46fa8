package com.ixvelor.sdk.corev2.data.remote.requests

import ac.b_2

/**
 * The product and locale fields are plain strings here, not enums or typed values.
 */
data class ForgottenPasswordRequest(
    @b_2("username")
    val username: String,
    @b_2("product")
    val product: String,
    @b_2("locale")
    val locale: String
)
