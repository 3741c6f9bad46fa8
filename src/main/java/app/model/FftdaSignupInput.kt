/*
 * Carries sign-up values (license number and key, email, password and newsletter consent) across a
 * Parcel as four strings followed by an int for the boolean, read back in that exact order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class FftdaSignupInput(
    val licenseNumber: String,
    val licenseKey: String,
    val email: String,
    val password: String,
    val newsLetterAccepted: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(licenseNumber)
        dest.writeString(licenseKey)
        dest.writeString(email)
        dest.writeString(password)
        // The boolean is stored as 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (newsLetterAccepted) 1 else 0)
    }

    class FftdaSignupInputCreator : Parcelable.Creator<FftdaSignupInput> {
        override fun createFromParcel(source: Parcel): FftdaSignupInput {
            return FftdaSignupInput(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<FftdaSignupInput?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = FftdaSignupInputCreator()
    }
}
