/*
 * A login reply whose tokens and onboardingToken are both nullable, so either may be absent.
 */
package com.ixvelor.sdk.corev2.data.remote.responses

import app.model.Tokens
import com.google.gson.annotations.SerializedName

data class LoginFederalResponse(
    @SerializedName("tokens")
    val tokens: Tokens?,

    @SerializedName("onboardingToken")
    val onboardingToken: String?
)
