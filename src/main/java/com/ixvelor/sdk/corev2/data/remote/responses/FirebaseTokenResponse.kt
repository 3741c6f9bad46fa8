/*
 * Carries one token string, read from the JSON key token.
 */
package com.ixvelor.sdk.corev2.data.remote.responses

import com.google.gson.annotations.SerializedName

data class FirebaseTokenResponse(
    @SerializedName("token")
    val token: String
)
