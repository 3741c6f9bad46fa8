/*
 * Uses the same principal and credential keys as LoginRequest, but has no product field.
 */
package com.ixvelor.sdk.corev2.data.remote.requests

import com.google.gson.annotations.SerializedName

data class LoginTVRequest(
    @SerializedName("principal")
    val login: String,
    @SerializedName("credential")
    val password: String
)
