/*
 * Request body carrying username, product and locale as plain strings.
 */
package com.ixvelor.sdk.corev2.data.remote.requests

import com.google.gson.annotations.SerializedName

data class ForgottenPasswordRequest(
    @SerializedName("username")
    val username: String,
    @SerializedName("product")
    val product: String,
    @SerializedName("locale")
    val locale: String
)
