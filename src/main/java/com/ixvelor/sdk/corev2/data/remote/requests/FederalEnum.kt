/*
 * Enum that Gson maps to the lowercase codes in its annotations.
 */
package com.ixvelor.sdk.corev2.data.remote.requests

import com.google.gson.annotations.SerializedName

enum class FederalEnum {
    @SerializedName("ffe") FFE,
    @SerializedName("ffsurf") FFSURF,
    @SerializedName("ffescrime") FFESCRIME
}
