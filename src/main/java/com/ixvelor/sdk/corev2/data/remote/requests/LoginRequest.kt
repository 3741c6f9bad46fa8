/*
 * Login request body: login and password go out as principal and credential, with a product
 * string.
 */
package com.ixvelor.sdk.corev2.data.remote.requests

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    @SerializedName("principal")
    val login: String,
    @SerializedName("credential")
    val password: String,
    @SerializedName("product")
    val product: String
)
