/*
 * Parcels a JWT, an optional refresh token and an optional ValidationReason, storing the reason as
 * a presence flag plus its constant name.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class Tokens (val jwtToken: String, val refreshToken: String?, val status: ValidationReason?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(jwtToken)
        parcel.writeString(refreshToken)
        // The int flag marks whether a name follows; a null status writes only 0 and no string.
        if(status != null) {
            parcel.writeInt(1)
            parcel.writeString(status.name)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<Tokens> {
        override fun createFromParcel(parcel: Parcel): Tokens {
            return Tokens(
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() != 0) ValidationReason.valueOf(parcel.readString()!!) else null
            )
        }

        override fun newArray(size: Int): Array<Tokens?> {
            return arrayOfNulls(size)
        }
    }
}
