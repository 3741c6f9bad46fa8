/*
 * Holds a map from each team to whether it is selected, and carries it through a Parcel. The write
 * side stores the entry count, then each team followed by a 0/1 flag. The Parcel constructor reads
 * them back in the same order into a LinkedHashMap, so entry order survives. Equality and hash
 * depend only on the map.
 */
package convocation

import android.os.Parcel
import android.os.Parcelable
import app.calendar.Profile.Team

/**
 * ## PlayerFilters
 *
 * Parcelable class representing the team filters applied to player lists in convocation screens.
 *
 * ### Features
 * - Team-based filtering with boolean flags
 * - Parcelable for Intent/Bundle passing
 */
class PlayerFilters(
    val teams: Map<Team, Boolean>
) : Parcelable {
    /**
     * The read order must match `writeToParcel` exactly. `!!` throws if a stored team comes back
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { size ->
            val map = LinkedHashMap<Team, Boolean>(size)
            repeat(size) {
                val team = parcel.readParcelable<Team>(PlayerFilters::class.java.classLoader)!!
                // Any nonzero int counts as selected.
                val value = parcel.readInt() != 0
                map[team] = value
            }
            map
        }
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(teams.size)
        teams.forEach { (key, value) ->
            out.writeParcelable(key, flags)
            out.writeInt(if (value) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "FiltersPlayers(teams=$teams)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PlayerFilters) return false

        // Map equality compares entries only, not their order.
        if (teams != other.teams) return false

        return true
    }

    override fun hashCode(): Int {
        return teams.hashCode()
    }

    companion object CREATOR : Parcelable.Creator<PlayerFilters> {
        override fun createFromParcel(parcel: Parcel): PlayerFilters {
            return PlayerFilters(parcel)
        }

        override fun newArray(size: Int): Array<PlayerFilters?> {
            return arrayOfNulls(size)
        }
    }
}
