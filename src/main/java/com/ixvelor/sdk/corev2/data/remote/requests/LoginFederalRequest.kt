/*
 * Request body whose userName property is sent under the key username, along with the password.
 */
package com.ixvelor.sdk.corev2.data.remote.requests

import com.google.gson.annotations.SerializedName

data class LoginFederalRequest(
    @SerializedName("username")
    val userName: String,
    @SerializedName("password")
    val password: String
)
