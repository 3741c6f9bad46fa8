/*
 * Request body pairing the current token, sent as jwtToken, with the refresh token.
 */
package com.ixvelor.sdk.corev2.data.remote.requests

import com.google.gson.annotations.SerializedName

data class RenewTokensRequest(
    @SerializedName("jwtToken")
    val authToken: String,
    @SerializedName("refreshToken")
    val refreshToken: String
)
