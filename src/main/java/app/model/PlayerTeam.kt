/*
 * Writes a player's team membership to a Parcel and reads it back in the same field order. The
 * captain flag is written as an int, and the nullable shirt number and transferred flag each get a
 * presence int before their value. The arrival date is written as a serializable that may be null.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

data class PlayerTeam(val teamId: String,
                      val teamName: String,
                      val clubName: String,
                      val captain: Boolean,
                      val shirtNumber: Int?,
                      val dateArrivalInClub: Calendar?,
                      val isTransferred: Boolean?
) : Parcelable {

	companion object {
		@JvmField val CREATOR = PlayerTeamCreator()
	}

	override fun describeContents() = 0
	override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
		writeString(teamId)
		writeString(teamName)
		writeString(clubName)
		writeInt(if (captain) 1 else 0)
		// A shirt number of 9 writes 1 then 9; null writes only 0.
		if (shirtNumber != null) {
			writeInt(1)
			writeInt(shirtNumber)
		} else writeInt(0)
		writeSerializable(dateArrivalInClub)
		// true writes 1,1, false writes 1,0 and null writes just 0, so the three states stay
		// distinct.
		if (isTransferred != null) {
			writeInt(1)
			writeInt(if (isTransferred) 1 else 0)
		} else writeInt(0)
		Unit
	}

	class PlayerTeamCreator : Parcelable.Creator<PlayerTeam> {
		/**
		 * Constructor arguments are evaluated left to right, which matches the write order; in
		 * each optional pair the first readInt is the flag and the second is the value.
		 */
		override fun createFromParcel(source: Parcel): PlayerTeam = source.run {
			PlayerTeam(
					readString(),
					readString(),
					readString(),
					readInt() != 0,
					if (readInt() != 0) readInt()
					else null,
					readSerializable() as Calendar?,
					if (readInt() != 0) readInt() != 0
					else null)
		}

		override fun newArray(size: Int) = arrayOfNulls<PlayerTeam?>(size)
	}
}
