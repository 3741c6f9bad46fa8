/*
 * Parcels a user's optional profile details, where every field may be null. Strings go through
 * writeString, which keeps nulls, and the birth date is written as a Serializable. The two enum
 * fields use an int presence flag, followed by the constant name only when present.
 * createFromParcel must read in the same order and check each flag before deciding whether a name
 * follows.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

import java.util.Calendar

data class UserProfile(
    val dateOfBirth: Calendar?,
    val birthplace: String?,
    val gender: Gender?,
    val citizenship: String?,
    val licenceNumber: String?,
    val email: String?,
    val mobileTel: String?,
    val landlineTel: String?,
    val bestContactOption: MessageChannel?,
    val address: String?,
) :
    Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserProfile> =
            object : Parcelable.Creator<UserProfile> {
                override fun createFromParcel(parcel: Parcel) =
                    UserProfile(
                        parcel.readSerializable() as Calendar?,
                        parcel.readString(),
                        if (parcel.readInt() != 0) {
                            Gender.valueOf(parcel.readString()!!)
                        } else {
                            null
                        },
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() != 0) {
                            MessageChannel.valueOf(parcel.readString()!!)
                        } else {
                            null
                        },
                        parcel.readString(),
                    )

                override fun newArray(size: Int) = arrayOfNulls<UserProfile?>(size)
            }
    }

    override fun describeContents() = 0
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // Null is written too, and the reader casts it back to a nullable Calendar.
        parcel.writeSerializable(dateOfBirth)
        parcel.writeString(birthplace)
        if (gender == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(gender.name)
        }
        parcel.writeString(citizenship)
        parcel.writeString(licenceNumber)
        parcel.writeString(email)
        parcel.writeString(mobileTel)
        parcel.writeString(landlineTel)
        // Uses the same flag scheme as gender: 1 followed by the name, or just 0.
        if (bestContactOption == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(bestContactOption.name)
        }
        parcel.writeString(address)
    }
}
