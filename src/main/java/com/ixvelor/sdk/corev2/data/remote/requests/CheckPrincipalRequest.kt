/*
 * Request body that wraps one principal string under the key principal.
 */
package com.ixvelor.sdk.corev2.data.remote.requests

import com.google.gson.annotations.SerializedName

data class CheckPrincipalRequest(
    @SerializedName("principal")
    val principal: String
)
