/*
 * Packs one player's membership data into an Android Parcel and rebuilds it on the other side.
 * writeToParcel and PlayerInTeamOutputCreator.createFromParcel walk the fields in the same fixed
 * order, so any added, removed or reordered field must change both together. Enums travel as their
 * name strings, the two sets as a count then their elements, and the nullable enums behind an int
 * presence flag. The nested teams, groups and profile delegate to their own writeToParcel and
 * CREATOR.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class PlayerInTeamOutput(val userId: String, val playerId: String,
                              val status: AvailabilityStatus, val principal: String,
                              val firstName: String?, val lastName: String?, val locale: String?,
                              val teams: MutableSet<PlayerTeam>,
                              val groups: MutableSet<PlayerGroup>, val profile: UserProfile,
                              val positionIds: List<String>, val international: Boolean, val hasProfilePicture: Boolean,
                              val preferredFoot: Side?, val preferredHand: PlacementSide?,
                              val positionGroupId: String?,
                              val federation: Federation?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(userId)
        parcel.writeString(playerId)
        // Stored as the constant name; the reader rebuilds it with valueOf, which throws
        // IllegalArgumentException for a name that no AvailabilityStatus constant has.
        parcel.writeString(status.name)
        parcel.writeString(principal)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(locale)
        // Sets are written as their size followed by each element
        parcel.writeInt(teams.size)
        val result = teams.iterator()
        while (result.hasNext()) {
            val t = result.next()
            t.writeToParcel(parcel, 0)
        }
        parcel.writeInt(groups.size)
        val groupIterator = groups.iterator()
        while (groupIterator.hasNext()) {
            val t = groupIterator.next()
            t.writeToParcel(parcel, 0)
        }
        profile.writeToParcel(parcel, 0)
        parcel.writeStringList(positionIds)
        parcel.writeInt(if (international) 1 else 0)
        parcel.writeInt(if (hasProfilePicture) 1 else 0)
        // Copied to a local so the null check smart-casts. Null writes just the flag 0; a value
        // writes 1 and then its name, so the reader must read the string only after seeing a
        // nonzero flag.
        val nnSide = preferredFoot
        if (nnSide != null) {
            parcel.writeInt(1)
            parcel.writeString(nnSide.name)
        } else {
            parcel.writeInt(0)
        }
        val pnSide = preferredHand
        if (pnSide != null) {
            parcel.writeInt(1)
            parcel.writeString(pnSide.name)
        } else {
            parcel.writeInt(0)
        }
        // Unlike the nullable enums, this string needs no flag, since writeString and readString
        // carry null on their own.
        parcel.writeString(positionGroupId)
        val nip = federation
        if (nip != null) {
            parcel.writeInt(1)
            parcel.writeString(nip.name)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayerInTeamOutput?> = PlayerInTeamOutputCreator()
    }

    class PlayerInTeamOutputCreator : Parcelable.Creator<PlayerInTeamOutput?> {
        override fun createFromParcel(`in`: Parcel): PlayerInTeamOutput? {
            return PlayerInTeamOutput(
                `in`.readString() as String,
                `in`.readString() as String,
                AvailabilityStatus.valueOf(`in`.readString() as String),
                `in`.readString() as String,
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                run {
                    val count = `in`.readInt()
                    // LinkedHashSet keeps the parcel's order, so the rebuilt set iterates in the
                    // order the writer walked it; a count of 0 yields an empty set.
                    val set = LinkedHashSet<PlayerTeam>(count)
                    repeat(count) { set.add(PlayerTeam.CREATOR.createFromParcel(`in`) as PlayerTeam) }
                    set
                },
                run {
                    val count = `in`.readInt()
                    val set = LinkedHashSet<PlayerGroup>(count)
                    repeat(count) { set.add(PlayerGroup.CREATOR.createFromParcel(`in`) as PlayerGroup) }
                    set
                },
                UserProfile.CREATOR.createFromParcel(`in`) as UserProfile,
                `in`.createStringArrayList()!!,
                (`in`.readInt() != 0),
                (`in`.readInt() != 0),
                let {
                    // Reads the presence flag first; with 0 the string is not read, matching the
                    // writer, which skipped it.
                    if (`in`.readInt() == 0) null else Side.valueOf(`in`.readString() as String)
                },
                let {
                    if (`in`.readInt() == 0) null else PlacementSide.valueOf(`in`.readString() as String)
                },
                `in`.readString(),
                let { if (`in`.readInt() == 0) null else Federation.valueOf(`in`.readString() as String) })
        }

        override fun newArray(size: Int): Array<PlayerInTeamOutput?> {
            return arrayOfNulls(size)
        }
    }
}
