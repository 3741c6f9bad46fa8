/*
 * Bundles a conversation's details with its messages so both can travel through an Android Parcel
 * as one object. Writing puts the details first, then the message count, then each message, and
 * the Parcel constructor reads them back in that same order, so the two must change together.
 */
package app.conversation

import android.os.Parcel
import android.os.Parcelable
import messenger.MessageItem

data class Conversation(
    val informations: ConversationInformations,
    val messages: List<MessageItem>,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        ConversationInformations.createFromParcel(parcel),
        parcel.run {
            readInt().let { size ->
                ArrayList<MessageItem>(size).apply {
                    repeat(size) {
                        // Each message is read with this class's class loader, and the !! throws
                        // if readParcelable returns null.
                        add(readParcelable(Conversation::class.java.classLoader)!!)
                    }
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        informations.writeToParcel(parcel, flags)
        parcel.writeInt(messages.size)
        messages.forEach { parcel.writeParcelable(it, flags) }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Conversation> {
        override fun createFromParcel(parcel: Parcel) = Conversation(parcel)
        override fun newArray(size: Int) = arrayOfNulls<Conversation>(size)
    }
}
