/*
 * Moves a calendar event, with its optional team, questionnaire, analytics, organiser, invited
 * users and player data, in and out of an Android Parcel so it can be passed between components.
 * writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads them back
 * in exactly that order. Each nested type does the same for its own fields. Nullable nested
 * objects and nullable enums or floats get a leading 0/1 int flag, and the invited-user list gets
 * a leading count. Enums travel as their constant names and Calendar values as Serializable
 * objects.
 */
package app.calendar

import android.os.Parcel
import android.os.Parcelable
import app.api.model.RequestStatus
import app.model.enums.AttendanceStatus
import app.model.enums.EventType
import app.model.enums.UserRole
import java.util.Calendar

data class CalendarEvent(
    val id: String,
    val userId: String,
    val label: String,
    val description: String?,
    val location: String?,
    val startDate: Calendar,
    val endDate: Calendar,
    val type: EventType,
    val attendance: AttendanceStatus,
    val convocation: RequestStatus?,
    val rating: Float?,
    val playerInstructions: String?,
    val team: Team?,
    val questionnaire: Questionnaire?,
    val analytics: Analytics?,
    val organisator: InvitedUser?,
    val invitedUsers: List<InvitedUser>,
    val userTarget: UserRole,
    val sessionType: String?,
    val recurrentEventId: String?,
    val playerData: PlayerData?,
) : Timestamped(), Parcelable {

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    override fun describeContents(): Int = 0
    /**
     * The order of these writes is the wire format: adding, removing or reordering a field here
     * without the same change in createFromParcel shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(userId)
        out.writeString(label)
        out.writeString(description)
        out.writeString(location)
        // writeSerializable stores the whole Calendar object, not just a millisecond value, and
        // createFromParcel casts it back with `as Calendar`.
        out.writeSerializable(startDate)
        out.writeSerializable(endDate)
        // Enums are stored by constant name and rebuilt with valueOf, so renaming a constant makes
        // already-written data throw IllegalArgumentException on read.
        out.writeString(type.name)
        out.writeString(attendance.name)
        // The nullable enum needs an explicit presence flag because its name is written only when
        // it exists; 0 means null and 1 means a name string follows.
        if (convocation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(convocation.name)
        }
        // writeFloat has no way to represent null, so the same 0/1 flag comes before the value.
        if (rating == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(rating)
        }
        // writeString accepts null, so nullable String fields like this one need no separate flag.
        out.writeString(playerInstructions)
        // The nested object is written inline with its own writeToParcel rather than
        // writeParcelable, so no class name is stored and the reader must call
        // Team.createFromParcel at this exact position.
        if (team == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            team.writeToParcel(out, flags)
        }
        if (questionnaire == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            questionnaire.writeToParcel(out, flags)
        }
        if (analytics == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            analytics.writeToParcel(out, flags)
        }
        if (organisator == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            organisator.writeToParcel(out, flags)
        }
        // The list is written as a count followed by each element. For example, two invited users
        // produce the int 2 followed by two five-string InvitedUser records.
        out.writeInt(invitedUsers.size)
        for (invitedUser in invitedUsers) {
            invitedUser.writeToParcel(out, flags)
        }
        // userTarget is not nullable, so it has no flag, unlike convocation.
        out.writeString(userTarget.name)
        out.writeString(sessionType)
        out.writeString(recurrentEventId)
        // playerData is the last field written and must stay the last one read.
        if (playerData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            playerData.writeToParcel(out, flags)
        }
    }

    /**
     * Android finds a Parcelable's creator through a static field named CREATOR, which is why the
     * companion object carries that name.
     */
    companion object CREATOR : Parcelable.Creator<CalendarEvent> {
        override fun createFromParcel(parcel: Parcel): CalendarEvent {
            // Arguments are evaluated in the order written here, matching writeToParcel. The `!!`
            // on required strings throws NullPointerException if the parcel holds null where a
            // value is expected.
            return CalendarEvent(
                id = parcel.readString()!!,
                userId = parcel.readString()!!,
                label = parcel.readString()!!,
                description = parcel.readString(),
                location = parcel.readString(),
                startDate = parcel.readSerializable() as Calendar,
                endDate = parcel.readSerializable() as Calendar,
                type = EventType.valueOf(parcel.readString()!!),
                attendance = AttendanceStatus.valueOf(parcel.readString()!!),
                convocation = if (parcel.readInt() == 0) null else RequestStatus.valueOf(parcel.readString()!!),
                rating = if (parcel.readInt() == 0) null else parcel.readFloat(),
                playerInstructions = parcel.readString(),
                team = if (parcel.readInt() == 0) null else Team.createFromParcel(parcel),
                questionnaire = if (parcel.readInt() == 0) null else Questionnaire.createFromParcel(parcel),
                analytics = if (parcel.readInt() == 0) null else Analytics.createFromParcel(parcel),
                organisator = if (parcel.readInt() == 0) null else InvitedUser.createFromParcel(parcel),
                invitedUsers = run {
                    // Size-prefixed list of invited users
                    val size = parcel.readInt()
                    // The count read just before is used as the initial capacity; a negative count
                    // would make the ArrayList constructor throw.
                    val list = ArrayList<InvitedUser>(size)
                    var i = 0
                    // Reads exactly size records; a count of 0 skips the loop and yields an empty
                    // list.
                    while (i != size) {
                        list.add(InvitedUser.CREATOR.createFromParcel(parcel))
                        i++
                    }
                    list
                },
                userTarget = UserRole.valueOf(parcel.readString()!!),
                sessionType = parcel.readString(),
                recurrentEventId = parcel.readString(),
                playerData = if (parcel.readInt() == 0) null else PlayerData.createFromParcel(parcel),
            )
        }

        /**
         * Array factory required by Parcelable.Creator; elements start as null.
         */
        override fun newArray(size: Int): Array<CalendarEvent?> = arrayOfNulls(size)
    }

    /**
     * Team writes both strings in declaration order, and both are required (non-null) on read.
     */
    data class Team(
        val id: String,
        val name: String
    ) : Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<Team> {
            override fun createFromParcel(parcel: Parcel): Team {
                return Team(
                    id = parcel.readString()!!,
                    name = parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<Team?> = arrayOfNulls(size)
        }
    }

    /**
     * The four booleans are written as ints 1/0 after the id.
     */
    data class Questionnaire(
        val id: String,
        val hasQuestionnairePre: Boolean,
        val hasQuestionnairePost: Boolean,
        val participationPre: Boolean,
        val participationPost: Boolean
    ) : Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeInt(if (hasQuestionnairePre) 1 else 0)
            out.writeInt(if (hasQuestionnairePost) 1 else 0)
            out.writeInt(if (participationPre) 1 else 0)
            out.writeInt(if (participationPost) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<Questionnaire> {
            /**
             * Reading uses `!= 0`, so any nonzero int decodes as true.
             */
            override fun createFromParcel(parcel: Parcel): Questionnaire {
                return Questionnaire(
                    id = parcel.readString()!!,
                    hasQuestionnairePre = parcel.readInt() != 0,
                    hasQuestionnairePost = parcel.readInt() != 0,
                    participationPre = parcel.readInt() != 0,
                    participationPost = parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<Questionnaire?> = arrayOfNulls(size)
        }
    }

    /**
     * Analytics writes its two booleans first and playerUrl last, which differs from declaration
     * order only in that the flags come before the string. The read order matches this.
     */
    data class Analytics(
        val paid: Boolean,
        val analyzed: Boolean,
        val playerUrl: String
    ) : Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if (paid) 1 else 0)
            out.writeInt(if (analyzed) 1 else 0)
            out.writeString(playerUrl)
        }

        companion object CREATOR : Parcelable.Creator<Analytics> {
            override fun createFromParcel(parcel: Parcel): Analytics {
                return Analytics(
                    paid = parcel.readInt() != 0,
                    analyzed = parcel.readInt() != 0,
                    playerUrl = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Analytics?> = arrayOfNulls(size)
        }
    }

    /**
     * InvitedUser is used both for the single organisator and for each entry of invitedUsers, so
     * its layout affects both places in the event's parcel.
     */
    data class InvitedUser(
        val id: String,
        val firstName: String,
        val lastName: String,
        val imageUrl: String,
        val convocationStatus: RequestStatus
    ) : Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(firstName)
            out.writeString(lastName)
            out.writeString(imageUrl)
            // convocationStatus is written by enum name and is required, so it has no presence
            // flag.
            out.writeString(convocationStatus.name)
        }

        companion object CREATOR : Parcelable.Creator<InvitedUser> {
            override fun createFromParcel(parcel: Parcel): InvitedUser {
                return InvitedUser(
                    id = parcel.readString()!!,
                    firstName = parcel.readString()!!,
                    lastName = parcel.readString()!!,
                    imageUrl = parcel.readString()!!,
                    convocationStatus = RequestStatus.valueOf(parcel.readString()!!),
                )
            }

            override fun newArray(size: Int): Array<InvitedUser?> = arrayOfNulls(size)
        }
    }

    /**
     * PlayerData writes four required strings in declaration order; createFromParcel throws if any
     * of them reads back as null.
     */
    data class PlayerData(
        val id: String,
        val pictureUrl: String,
        val firstName: String,
        val lastName: String
    ) : Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(pictureUrl)
            out.writeString(firstName)
            out.writeString(lastName)
        }

        companion object CREATOR: Parcelable.Creator<PlayerData> {
            override fun createFromParcel(parcel: Parcel): PlayerData {
                return PlayerData(
                    id = parcel.readString()!!,
                    pictureUrl = parcel.readString()!!,
                    firstName = parcel.readString()!!,
                    lastName = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<PlayerData?> = arrayOfNulls(size)
        }
    }

}
