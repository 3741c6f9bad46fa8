/*
 * Holds one member of a conversation, with typing, push-notification and last-read state, and lets
 * it be written to and rebuilt from a Parcel. ConversationInformations writes and reads each
 * participant inline through these methods, not as a separate Parcelable entry.
 */
package app.conversation

import android.os.Parcel
import android.os.Parcelable

data class ConversationParticipant(val participantId: String,
                                   val firstName: String,
                                   val lastName: String,
                                   val imageUrl:String?,
                                   val isTyping:Boolean,
                                   val pushNotifEnabled:Boolean,
                                   val lastReadMessageId:String?): Parcelable {
    /**
     * Fields are read in writeToParcel's order: participantId, firstName, lastName, imageUrl, isTyping,
     * pushNotifEnabled, lastReadMessageId.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()
    ) {
    }

    /**
     * The two flags are stored as 1 or 0. The nullable imageUrl and lastReadMessageId may be
     * written as null, but the constructor throws if any of the first three strings comes back
     * null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(participantId)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(imageUrl)
        parcel.writeInt(if (isTyping) 1 else 0)
        parcel.writeInt(if (pushNotifEnabled) 1 else 0)
        parcel.writeString(lastReadMessageId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConversationParticipant> {
        override fun createFromParcel(parcel: Parcel): ConversationParticipant {
            return ConversationParticipant(parcel)
        }

        override fun newArray(size: Int): Array<ConversationParticipant?> {
            return arrayOfNulls(size)
        }
    }
}
