/*
 * Gson request body for updating a user, where every field is nullable and the two phone numbers
 * go out under the JSON keys landlineTel and mobileTel instead of their property names.
 */
package com.ixvelor.sdk.corev2.data.remote.requests

import com.google.gson.annotations.SerializedName
import java.util.Calendar

data class UpdateUserRequest(
    @SerializedName("principal")
    val principal: String?,
    @SerializedName("familyName")
    val familyName: String?,
    @SerializedName("givenName")
    val givenName: String?,
    @SerializedName("dateOfBirth")
    val dateOfBirth: Calendar?,
    @SerializedName("citizenship")
    val citizenship: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("locale")
    val locale: String?,
    @SerializedName("landlineTel")
    val homePhoneNumber: String?,
    @SerializedName("mobileTel")
    val mobilePhoneNumber: String?
)
