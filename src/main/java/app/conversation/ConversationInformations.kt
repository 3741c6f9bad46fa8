/*
 * Describes one conversation (its id, name, creation date, image, group and team flags and
 * participants) and flattens it into a Parcel. writeToParcel and the Parcel constructor must keep
 * the same field order: two strings, the serialized Calendar, the image string, two booleans as
 * ints, then the participant count followed by each participant.
 */
package app.conversation

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

data class ConversationInformations(val conversationId:String,
                                    val name:String,
                                    val creationDate: Calendar,
                                    val imageUrl:String?,
                                    val isGroupConversation:Boolean,
                                    val isTeamConversation:Boolean,
                                    val participants:List<ConversationParticipant>) : Parcelable {
    /**
     * Booleans come back as ints, where any nonzero value means true, and a null id or name throws
     * on the !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as Calendar,
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.run {
            // The count written by writeToParcel sizes the list and says how many participants to
            // read, so a count of 0 yields an empty list.
            readInt().let { size ->
                ArrayList<ConversationParticipant>(size).apply {
                    repeat(size) {
                        add(ConversationParticipant.createFromParcel(parcel))
                    }
                }
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(conversationId)
        parcel.writeString(name)
        parcel.writeSerializable(creationDate)
        parcel.writeString(imageUrl)
        parcel.writeInt(if (isGroupConversation) 1 else 0)
        parcel.writeInt(if (isTeamConversation) 1 else 0)
        parcel.writeInt(participants.size)
        participants.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConversationInformations> {
        override fun createFromParcel(parcel: Parcel): ConversationInformations {
            return ConversationInformations(parcel)
        }

        override fun newArray(size: Int): Array<ConversationInformations?> {
            return arrayOfNulls(size)
        }
    }
}
