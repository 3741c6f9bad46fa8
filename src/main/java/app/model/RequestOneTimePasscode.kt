package app.model

import android.os.Parcel
import android.os.Parcelable

data class RequestOneTimePasscode(
    val phoneNumber: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This single string is the whole parcel. The reader applies !!, so it must not be null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phoneNumber)
    }

    companion object {
        /**
         * An object of type Creator must be present with the name CREATOR.
         * If this is not present the object passed through the Intent will not be found!!!!!!!!
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RequestOneTimePasscode?> = object : Parcelable.Creator<RequestOneTimePasscode?> {
            override fun createFromParcel(parcel: Parcel): RequestOneTimePasscode {
                return RequestOneTimePasscode(
                    parcel.readString()!!
                )
            }

            // Every slot starts null, matching the nullable type the Creator declares.
            override fun newArray(size: Int): Array<RequestOneTimePasscode?> {
                return arrayOfNulls<RequestOneTimePasscode?>(size)
            }
        }
    }
}
