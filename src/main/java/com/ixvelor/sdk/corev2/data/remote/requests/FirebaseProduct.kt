/*
 * Enum that Gson maps to the strings athlete and pro in JSON.
 */
package com.ixvelor.sdk.corev2.data.remote.requests

import com.google.gson.annotations.SerializedName

enum class FirebaseProduct {
    @SerializedName("athlete") ATHLETE,
    @SerializedName("pro") PRO
}
