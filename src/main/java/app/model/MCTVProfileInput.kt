/*
 * Carries optional profile fields through Android Parcels: writeToParcel flattens them in a fixed
 * order and Creator.createFromParcel reads them back in that same order, so the two must change
 * together. Every field may be null. The picture is preceded by an int flag because it is a nested
 * Parcelable, while birthDate travels as a Serializable.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

data class MCTVProfileInput(
        val email: String?,
        val picture: AttachmentInput?,
        val phoneNumber: String?,
        val phoneValidationCode: String?,
        val firstName: String?,
        val lastName: String?,
        val countryCode: String?,
        val birthDate: Calendar?) : Parcelable {

    //parcelable stuff
    override fun describeContents(): Int {
        return 0
    }

    //parcelable stuff
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
        // A 1 marker tells createFromParcel to call AttachmentInput.CREATOR next, while a 0 means
        // no picture bytes follow and the reader yields null.
        if (picture != null) {
            dest.writeInt(1)
            this.picture.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(phoneNumber)
        dest.writeString(phoneValidationCode)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(countryCode)
        // The Calendar goes through Java serialization, so the reader must cast readSerializable
        // back to Calendar?, which also covers a null birthDate.
        dest.writeSerializable(birthDate)
    }

    /**
     * Parcelable creator class.
     */
    class Creator : Parcelable.Creator<MCTVProfileInput> {
        override fun createFromParcel(source: Parcel): MCTVProfileInput =
                MCTVProfileInput(
                        email = source.readString(),
                        picture = if (source.readInt() != 0) AttachmentInput.CREATOR.createFromParcel(source) else null,
                        phoneNumber = source.readString(),
                        phoneValidationCode = source.readString(),
                        firstName = source.readString(),
                        lastName = source.readString(),
                        countryCode = source.readString(),
                        birthDate = source.readSerializable() as Calendar?)

        override fun newArray(size: Int): Array<MCTVProfileInput?> =
                arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

}
