/*
 * Enum that Gson writes and reads as the account handle strings in its annotations, not as the
 * constant names.
 */
package com.ixvelor.sdk.corev2.data.remote.requests

import com.google.gson.annotations.SerializedName

enum class AccountTwitterEnum {
    @SerializedName("FFEquitation") FFE,
    @SerializedName("SurfingFrance") FFSURF,
    @SerializedName("ffhandball") FFHANDBALL,
    @SerializedName("francejudo_") FFJUDO,
    @SerializedName("ffescrime") FFESCRIME
}
