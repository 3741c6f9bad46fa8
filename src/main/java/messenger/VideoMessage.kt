/*
 * A video message item that an Android Parcel can carry; the CREATOR companion rebuilds it through
 * the Parcel constructor.
 */
package messenger

import android.os.Parcel
import android.os.Parcelable

import java.util.Calendar

data class VideoMessage(override val id: String,
                        override val date: Calendar,
                        override val sender: MessageSender,
                        val videoUrl: String) : MessageItem {
    /**
     * Reads id, date, sender and videoUrl in the exact order writeToParcel writes them. Change
     * both sides together.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readSerializable() as Calendar,
            MessageSender.CREATOR.createFromParcel(parcel),
            parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // The Calendar goes in as a Serializable, so the reading side has to cast it back.
        parcel.writeSerializable(date)
        // The sender writes its fields inline rather than as a nested parcelable, so
        // MessageSender.CREATOR reads them straight from the same parcel.
        sender.writeToParcel(parcel, flags)
        parcel.writeString(videoUrl)
    }

    override fun describeContents(): Int {
        // Zero: the contents hold no file descriptors.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoMessage> {
        override fun createFromParcel(parcel: Parcel): VideoMessage {
            return VideoMessage(parcel)
        }

        override fun newArray(size: Int): Array<VideoMessage?> {
            return arrayOfNulls(size)
        }
    }


}
