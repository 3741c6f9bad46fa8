/*
 * Holds sign-up data, with required account fields plus optional extras, and moves it through a
 * Parcel. writeToParcel and Creator.createFromParcel use the same field order, so reordering
 * either side shifts every later read.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

data class TVSignUpInput(
        val firstName: String,
        val lastName: String,
        val email: String,
        val password: String,
        val locale: String,
        val origin: String,
        val newsLetterAccepted: Boolean,
        val countryCode: String?,
        val picture: AttachmentInput?,
        val birthDate: Calendar?,
        val phoneNumber: String?) : Parcelable {

    //parcelable stuff
    override fun describeContents(): Int {
        return 0
    }

    //parcelable stuff
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(email)
        dest.writeString(password)
        dest.writeString(locale)
        dest.writeString(origin)
        // The flag travels as an int, 1 for true and 0 for false, and createFromParcel treats any
        // non-zero int as true.
        dest.writeInt(if (newsLetterAccepted) 1 else 0)
        dest.writeString(countryCode)
        // The int marker tells the reader whether AttachmentInput bytes follow. With 0, nothing
        // more is written and picture is read back as null.
        if (picture != null) {
            dest.writeInt(1)
            picture.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeSerializable(birthDate)
        dest.writeString(phoneNumber)
    }

    /**
     * Parcelable creator class.
     */
    class Creator : Parcelable.Creator<TVSignUpInput> {
        override fun createFromParcel(source: Parcel): TVSignUpInput =
                TVSignUpInput(
                        firstName = source.readString()!!,
                        lastName = source.readString()!!,
                        email = source.readString()!!,
                        password = source.readString()!!,
                        locale = source.readString()!!,
                        origin = source.readString()!!,
                        newsLetterAccepted = source.readInt() != 0,
                        countryCode = source.readString(),
                        picture = if (source.readInt() != 0) AttachmentInput.CREATOR.createFromParcel(source) else null,
                        birthDate = source.readSerializable() as Calendar?,
                        phoneNumber = source.readString())

        override fun newArray(size: Int): Array<TVSignUpInput?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

}
