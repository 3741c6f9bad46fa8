/*
 * Image message made Parcelable. writeToParcel writes id, date, sender and image URL in that
 * order, and the Parcel constructor reads them back in the same order. The sender is written
 * inline, so MessageSender.CREATOR must consume exactly the fields it wrote.
 */
package messenger

import android.os.Parcel
import android.os.Parcelable

import java.util.Calendar

data class MessageImage(override val id: String,
                        override val date: Calendar,
                        override val sender: MessageSender,
                        val imageUrl: String) : MessageItem {
    /**
     * The non-null assertions throw if the parcel holds null where the id or URL should be.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readSerializable() as Calendar,
            MessageSender.CREATOR.createFromParcel(parcel),
            parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // The Calendar goes in as a Serializable, which matches the cast on read.
        parcel.writeSerializable(date)
        sender.writeToParcel(parcel, flags)
        parcel.writeString(imageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MessageImage> {
        override fun createFromParcel(parcel: Parcel): MessageImage {
            return MessageImage(parcel)
        }

        override fun newArray(size: Int): Array<MessageImage?> {
            return arrayOfNulls(size)
        }
    }


}
