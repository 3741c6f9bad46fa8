/*
 * Parcels a registration request of a Firebase token, an optional previous token id, product info
 * and locale as four strings in declaration order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class RegisterTokenInput (val firebaseToken: String, val previousTokenId: String?, val productInfos: String?, val locale: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(firebaseToken)
        dest.writeString(previousTokenId)
        dest.writeString(productInfos)
        dest.writeString(locale)
    }

    companion object CREATOR : Parcelable.Creator<RegisterTokenInput> {
        override fun createFromParcel(parcel: Parcel): RegisterTokenInput {
            // Reads mirror the write order; only firebaseToken is forced non-null, while the three
            // nullable strings come back null if they were written as null.
            return RegisterTokenInput(parcel.readString()!!, parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<RegisterTokenInput?> {
            return arrayOfNulls(size)
        }
    }
}
