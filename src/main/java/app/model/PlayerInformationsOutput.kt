/*
 * Parcels a player's id, first name and last name as three strings, and reads them back in that
 * same order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class PlayerInformationsOutput(val playerId: String, val firstName: String, val lastName:String)
    : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(playerId)
        dest.writeString(firstName)
        dest.writeString(lastName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayerInformationsOutput> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<PlayerInformationsOutput> {
        override fun createFromParcel(source: Parcel): PlayerInformationsOutput {
            // Each read is asserted non-null, so a null string in the parcel makes
            // createFromParcel throw instead of building the object.
            val playerId = source.readString()!!
            val firstName = source.readString()!!
            val lastName = source.readString()!!
            return PlayerInformationsOutput(playerId, firstName, lastName)
        }

        override fun newArray(size: Int): Array<PlayerInformationsOutput?> {
            return arrayOfNulls(size)
        }
    }

}
