/*
 * Plain text message made Parcelable. It writes id, date, sender and text in the order that the
 * Parcel constructor reads them back.
 */
package messenger

import android.os.Parcel
import android.os.Parcelable

import java.util.Calendar

data class MessageText(override val id: String,
                       override val date: Calendar,
                       override val sender: MessageSender,
                       val text: String) : MessageItem {
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readSerializable() as Calendar,
            MessageSender.CREATOR.createFromParcel(parcel),
            parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // The Calendar is written as a Serializable and cast back when read.
        parcel.writeSerializable(date)
        // The sender's four fields are written inline here. MessageSender.CREATOR in the
        // constructor must read exactly those before the text.
        sender.writeToParcel(parcel, flags)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MessageText> {
        override fun createFromParcel(parcel: Parcel): MessageText {
            return MessageText(parcel)
        }

        override fun newArray(size: Int): Array<MessageText?> {
            return arrayOfNulls(size)
        }
    }

}
