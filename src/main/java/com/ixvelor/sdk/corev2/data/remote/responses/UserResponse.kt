/*
 * Carries a user's profile as parsed by Gson and lets Android pass it between components as a
 * Parcelable. writeToParcel and CREATOR must handle the nine fields in the same order, because a
 * Parcel is read back in sequence with no field names. Adding or moving a field needs the same
 * change in both.
 */
package com.ixvelor.sdk.corev2.data.remote.responses

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

data class UserResponse(
        @SerializedName("givenName") val givenName: String?,
        @SerializedName("familyName") val familyName: String?,
        @SerializedName("citizenship") val citizenship: String?,
        @SerializedName("dateOfBirth") val dateOfBirth: Calendar?,
        @SerializedName("email") val email: String?,
        @SerializedName("locale") val locale: String?,
        @SerializedName("principal") val principal: String?,
        @SerializedName("landlineTel") val landlineTel: String?,
        @SerializedName("mobileTel") val mobileTel: String?
) : Parcelable {

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(givenName)
        writeString(familyName)
        writeString(citizenship)
        // Calendar has no parcel primitive, so it is written as a Serializable, and a null date
        // comes back as null.
        writeSerializable(dateOfBirth)
        writeString(email)
        writeString(locale)
        writeString(principal)
        writeString(landlineTel)
        writeString(mobileTel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserResponse> = object : Parcelable.Creator<UserResponse> {
            override fun createFromParcel(parcel: Parcel): UserResponse = UserResponse(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readSerializable() as Calendar?,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
            // Gives the framework an array of nulls to fill when a parcel holds several users.
            override fun newArray(size: Int): Array<UserResponse?> = arrayOfNulls(size)
        }
    }
}
