/*
 * Carries the inputs for a new conversation (an optional name and image, a group flag and a set of
 * participants) across a Parcel. Reading follows the write order: name, group flag as an int,
 * image, participant count, then each participant.
 */
package app.conversation

import android.os.Parcel
import android.os.Parcelable
import messenger.MessageSenderRequest

data class ConversationRequest(val name:String?,
                               val isGroup:Boolean,
                               val imageUrl:String?,
                               val participants:Set<MessageSenderRequest>) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.run {
            // A LinkedHashSet keeps participants in the order they were written. A participant
            // equal to one already read is dropped, as in any set, so the rebuilt set can be
            // smaller than the count.
            readInt().let { size ->
                LinkedHashSet<MessageSenderRequest>(size).apply {
                    repeat(size) {
                        add(MessageSenderRequest.CREATOR.createFromParcel(parcel))
                    }
                }
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(if (isGroup) 1 else 0)
        parcel.writeString(imageUrl)
        parcel.writeInt(participants.size)
        participants.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConversationRequest> {
        override fun createFromParcel(parcel: Parcel): ConversationRequest {
            return ConversationRequest(parcel)
        }

        override fun newArray(size: Int): Array<ConversationRequest?> {
            return arrayOfNulls(size)
        }
    }
}
