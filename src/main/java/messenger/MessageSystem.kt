/*
 * System message that announces a conversation change. It is parcelled with the same id, date,
 * sender, payload layout as the other message kinds.
 */
package messenger

import android.os.Parcel
import android.os.Parcelable

import java.util.Calendar

data class MessageSystem(override val id: String,
                         override val date: Calendar,
                         override val sender: MessageSender,
                         val event: ConversationEvent) : MessageItem {
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readSerializable() as Calendar,
            MessageSender.CREATOR.createFromParcel(parcel),
            ConversationEvent.valueOf(parcel.readString()!!)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeSerializable(date)
        sender.writeToParcel(parcel, flags)
        // The event is stored by its enum name, not its position. Renaming a ConversationEvent
        // constant therefore breaks reading parcels written under the old name.
        parcel.writeString(event.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MessageSystem> {
        override fun createFromParcel(parcel: Parcel): MessageSystem {
            return MessageSystem(parcel)
        }

        override fun newArray(size: Int): Array<MessageSystem?> {
            return arrayOfNulls(size)
        }
    }
}
