/*
 * Author of a message, made Parcelable by writing its four fields in order. CREATOR reads them
 * back in the same order. The message classes also call CREATOR directly to read a sender stored
 * inline in their own parcel.
 */
package messenger

import android.os.Parcel
import android.os.Parcelable

data class MessageSender(val id: String,
                         val firstName: String,
                         val lastName: String,
                         val avatarUrl: String?) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(firstName)
        writeString(lastName)
        writeString(avatarUrl)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MessageSender> {
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                // Only avatarUrl may be null. The other three are asserted non-null and throw if
                // they were written as null.
                MessageSender(readString()!!, readString()!!, readString()!!, readString())
            }

            override fun newArray(size: Int) = arrayOfNulls<MessageSender>(size)
        }
    }
}
