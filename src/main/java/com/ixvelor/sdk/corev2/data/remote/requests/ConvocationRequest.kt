/*
 * Request body that sends a RequestStatus under the JSON key value.
 */
package com.ixvelor.sdk.corev2.data.remote.requests

import com.google.gson.annotations.SerializedName
import app.api.model.RequestStatus

data class ConvocationRequest(
    @SerializedName("value")
    val status: RequestStatus
)
