/*
 * Holds a contact record that Gson builds from JSON. Each SerializedName gives the JSON key, so
 * several Kotlin names differ from their keys: userType reads type, imageUrl reads photo and mail
 * reads email. Only userId and teams are typed non-null.
 */
package com.ixvelor.sdk.corev2.data.remote.responses

import app.model.enums.UserRole
import com.google.gson.annotations.SerializedName

data class ContactResponse(
    @SerializedName("userId")
    val userId: String,

    @SerializedName("type")
    val userType: UserRole?,

    @SerializedName("role")
    val role: String?,

    @SerializedName("firstName")
    val firstName: String?,

    @SerializedName("lastName")
    val lastName: String?,

    @SerializedName("photo")
    val imageUrl: String?,

    @SerializedName("email")
    val mail: String?,

    @SerializedName("landlinePhoneNumber")
    val landlinePhone: String?,

    @SerializedName("mobilePhoneNumber")
    val mobilePhone: String?,

    @SerializedName("teams")
    val teams: List<Team>,
) {
    /**
     * An entry of the teams list: an id and a label, both typed non-null.
     */
    data class Team(

        @SerializedName("id")
        val id: String,

        @SerializedName("label")
        val label: String,
    )
}
