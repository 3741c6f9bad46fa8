/*
 * Groups one user's profile data: the user record, an optional player, each season mapped to its
 * set of teams, clubs, media centers, subscription ids and a map from string keys to session-type
 * sets. The nested Team, Season, Club, MediaCenter and Player types each implement Parcelable by
 * hand, writing their fields in a fixed order that their CREATOR reads back in the same order, so
 * adding or moving a field means changing both sides together. Profile itself is not Parcelable.
 * Its seasons and teams views are derived lazily from seasonsAndTeams, and equality and hashing
 * cover the eight constructor values but not accountTeamIds.
 */
package app.calendar

import android.os.Parcel
import android.os.Parcelable
import app.api.model.SessionType
import app.api.model.SportType
import app.api.model.UserProfileOutput
import app.api.model.UserRole
import app.model.enums.PlayerPosition
import java.util.Calendar

/**
 * Not a data class, so toString, equals and hashCode are written out below; they use the eight
 * primary-constructor properties and leave out accountTeamIds and the lazy views.
 */
class Profile(
    val userId: String,
    val user: UserProfileOutput,
    val player: Player?,
    val seasonsAndTeams: Map<Season, Set<Team>>,
    val clubs: Set<Club>,
    val accountSubscriptionIds: List<String>,
    val teamAcls: Map<String, Set<SessionType>>,
    val mediaCenters: Set<MediaCenter>) : Timestamped() {

    /**
     * Builds a profile with no seasons, teams, clubs or media centers; the empty collections
     * passed here make the seasons and teams views empty as well.
     */
    constructor(
        userId: String,
        user: UserProfileOutput,
        player: Player?,
        accountSubscriptionIds: List<String>,
        teamAcls: Map<String, Set<SessionType>>) : this(userId, user, player, emptyMap(), emptySet(), accountSubscriptionIds, teamAcls, emptySet()) {
    }

    /**
     * Computed on first access and kept from then on; it is the key set of seasonsAndTeams, so it
     * is empty when that map is.
     */
    val seasons: Set<Season> by lazy {
        seasonsAndTeams.keys
    }

    /**
     * Mutable and assigned after construction; it is not part of equals, hashCode or toString, so
     * two profiles that differ only here compare equal.
     */
    var accountTeamIds: Map<String, List<String>> = emptyMap()

    /**
     * Merges every season's team set into one set, computed once on first access. A team listed
     * under two seasons appears once, because Team is a data class compared by all its fields:
     * seasons A→{t1,t2} and B→{t2} give {t1,t2}.
     */
    val teams: Set<Team> by lazy {
        seasonsAndTeams.values.flatten().toSet()
    }

    data class Team(
        val id: String,
        val name: String,
        val federal: Boolean,
        val sport: SportType,
        val gameDuration: Int,
        val clubId: String?,
        val category: String?,
        val level: String,
        val officialTeamId: String?,
        val officialClubId: String?,
        val roles: Set<UserRole>) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes fields in the exact order createFromParcel reads them. The boolean goes as 1 or
         * 0, enums go as their names, and roles go as a count followed by one name per role.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(name)
            out.writeInt(if (federal) 1 else 0)
            out.writeString(sport.name)
            out.writeInt(gameDuration)
            out.writeString(clubId)
            out.writeString(category)
            out.writeString(level)
            out.writeString(officialTeamId)
            out.writeString(officialClubId)
            out.writeInt(roles.size)
            for (role in roles) {
                out.writeString(role.name)
            }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Team> = object : Parcelable.Creator<Team> {
                override fun createFromParcel(parcel: Parcel): Team {
                    // Non-null fields are read with !!, so a null at one of these positions
                    // throws; clubId, category, officialTeamId and officialClubId are read as
                    // nullable.
                    val teamId = parcel.readString()!!
                    val teamName = parcel.readString()!!
                    val federal = parcel.readInt() != 0
                    // valueOf throws IllegalArgumentException if the stored name does not match a
                    // SportType constant.
                    val sport = SportType.valueOf(parcel.readString()!!)
                    val gameDuration = parcel.readInt()
                    val clubId = parcel.readString()
                    val category = parcel.readString()
                    val level = parcel.readString()!!
                    val officialTeamId = parcel.readString()
                    val officialClubId = parcel.readString()
                    val roleCount = parcel.readInt()
                    // LinkedHashSet keeps the roles in the order they were written; a count of 0
                    // skips the loop and leaves roles empty.
                    val roles = LinkedHashSet<UserRole>(roleCount)
                    for (i in 0 until roleCount) {
                        roles.add(UserRole.valueOf(parcel.readString()!!))
                    }
                    return Team(
                        teamId,
                        teamName,
                        federal,
                        sport,
                        gameDuration,
                        clubId,
                        category,
                        level,
                        officialTeamId,
                        officialClubId,
                        roles)
                }

                override fun newArray(size: Int): Array<Team?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class Season(
        val id: String,
        val name: String,
        val startDate: Calendar,
        val endDate: Calendar,
        val extendedStartDate: Calendar,
        val extendedEndDate: Calendar) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(name)
            // Calendar is Serializable, so each date goes through Java serialization and comes
            // back as a new Calendar, which the reader casts.
            out.writeSerializable(startDate)
            out.writeSerializable(endDate)
            out.writeSerializable(extendedStartDate)
            out.writeSerializable(extendedEndDate)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Season> = object : Parcelable.Creator<Season> {
                override fun createFromParcel(parcel: Parcel): Season {
                    return Season(
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readSerializable() as Calendar,
                            parcel.readSerializable() as Calendar,
                            parcel.readSerializable() as Calendar,
                            parcel.readSerializable() as Calendar)
                }

                override fun newArray(size: Int): Array<Season?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class Club(
        val id: String,
        val name: String,
        val federal: Boolean,
        val currentSeasonId: String,
        val logoUrl: String?) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(name)
            // federal is stored as 1 or 0 and read back as true for any nonzero value.
            out.writeInt(if (federal) 1 else 0)
            out.writeString(currentSeasonId)
            // logoUrl may be null and is written last, which matches the read without !! at the
            // end of createFromParcel.
            out.writeString(logoUrl)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Club> = object : Parcelable.Creator<Club> {
                override fun createFromParcel(parcel: Parcel): Club {
                    return Club(
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readInt() != 0,
                            parcel.readString()!!,
                            parcel.readString())
                }

                override fun newArray(size: Int): Array<Club?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class MediaCenter(
        val id: String,
        val name: String) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MediaCenter> = object : Parcelable.Creator<MediaCenter> {
                override fun createFromParcel(parcel: Parcel): MediaCenter {
                    return MediaCenter(
                            parcel.readString()!!,
                            parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<MediaCenter?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class Player(
        val id: String,
        val primaryPosition: PlayerPosition?,
        val secondaryPosition: PlayerPosition?) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            // Each position is preceded by a flag, 0 for null and 1 for present, and only a
            // present position writes its name. With primary null and secondary set, the parcel
            // holds id, 0, 1, name.
            if (primaryPosition == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeString(primaryPosition.name)
            }
            if (secondaryPosition == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeString(secondaryPosition.name)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Player> = object : Parcelable.Creator<Player> {
                override fun createFromParcel(parcel: Parcel): Player {
                    return Player(
                            parcel.readString()!!,
                            if (parcel.readInt() == 0) { null } else {
                                PlayerPosition.valueOf(parcel.readString()!!)
                            },
                            if (parcel.readInt() == 0) { null } else {
                                PlayerPosition.valueOf(parcel.readString()!!)
                            })
                }

                override fun newArray(size: Int): Array<Player?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun toString(): String {
        return "Profile(userId=$userId, user=$user, player=$player, seasonsAndTeams=$seasonsAndTeams, clubs=$clubs, accountSubscriptionIds=$accountSubscriptionIds, teamAcls=$teamAcls, mediaCenters=$mediaCenters)"
    }

    /**
     * Compares the eight constructor properties one by one; the lazy views need no check because
     * they follow from seasonsAndTeams.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Profile) return false

        if (userId != other.userId) return false
        if (user != other.user) return false
        if (player != other.player) return false
        if (seasonsAndTeams != other.seasonsAndTeams) return false
        if (clubs != other.clubs) return false
        if (accountSubscriptionIds != other.accountSubscriptionIds) return false
        if (teamAcls != other.teamAcls) return false
        if (mediaCenters != other.mediaCenters) return false

        return true
    }

    /**
     * Combines the same properties that equals compares, using the 31 multiplier and counting a
     * null player as 0, so profiles that compare equal also hash alike.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + user.hashCode()
        result = 31 * result + (player?.hashCode() ?: 0)
        result = 31 * result + seasonsAndTeams.hashCode()
        result = 31 * result + clubs.hashCode()
        result = 31 * result + accountSubscriptionIds.hashCode()
        result = 31 * result + teamAcls.hashCode()
        result = 31 * result + mediaCenters.hashCode()
        return result
    }
}
