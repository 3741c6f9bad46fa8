/*
 * Gathers profile and sign-up details into a Parcelable value where every field may be null,
 * including credentials, a phone validation code, a picture and a birth date. writeToParcel and
 * the Parcel constructor must walk the fields in the same order. The nullable Boolean and the
 * picture are each preceded by an int flag, so the reader knows whether a value follows.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

data class TvProfileInformations(
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val password: String?,
    val locale: String?,
    val origin: String?,
    val newsLetterAccepted: Boolean?,
    val countryCode: String?,
    val picture: AttachmentInput?,
    val birthDate: Calendar?,
    val phoneNumber: String?,
    val phoneValidationCode: String?
) : Parcelable {

    /**
     * Named arguments only label the values; the reads still run from top to bottom and must match
     * the write order.
     */
    constructor(parcel: Parcel) : this(
        firstName = parcel.readString(),
        lastName = parcel.readString(),
        email = parcel.readString(),
        password = parcel.readString(),
        locale = parcel.readString(),
        origin = parcel.readString(),
        // A presence flag precedes the optional boolean value
        newsLetterAccepted = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        countryCode = parcel.readString(),
        picture = if (parcel.readInt() != 0) AttachmentInput.CREATOR.createFromParcel(parcel) else null,
        birthDate = parcel.readSerializable() as Calendar?,
        phoneNumber = parcel.readString(),
        phoneValidationCode = parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(email)
        parcel.writeString(password)
        parcel.writeString(locale)
        parcel.writeString(origin)
        if (newsLetterAccepted != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (newsLetterAccepted) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(countryCode)
        // Writes a flag of 1 followed by the picture's own parcel data, or a lone 0 when picture
        // is null. The constructor reads this flag before it calls AttachmentInput.CREATOR.
        picture?.also {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        // The Calendar goes through Java serialization, which also covers null, and is cast back
        // to Calendar? when read.
        parcel.writeSerializable(birthDate)
        parcel.writeString(phoneNumber)
        parcel.writeString(phoneValidationCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TvProfileInformations> {
        override fun createFromParcel(parcel: Parcel): TvProfileInformations {
            return TvProfileInformations(parcel)
        }

        override fun newArray(size: Int): Array<TvProfileInformations?> {
            return arrayOfNulls(size)
        }
    }
}
