/*
 * Parcels a user's id, first name and last name as three strings, in the order they are declared.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class UserLightOutput(val id: String, val firstName: String, val lastName: String)
    : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(firstName)
        dest.writeString(lastName)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserLightOutput> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<UserLightOutput> {
        override fun createFromParcel(source: Parcel): UserLightOutput {
            val id = source.readString()
            val firstName = source.readString()
            val lastName = source.readString()
            // All three strings are read before any is asserted, so a null in any field makes
            // construction throw.
            return UserLightOutput(id!!, firstName!!, lastName!!)
        }

        override fun newArray(size: Int): Array<UserLightOutput?> {
            return arrayOfNulls(size)
        }
    }

}
