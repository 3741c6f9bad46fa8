/*
 * Parcels a quiz player as four strings, written and read in one fixed order: playerId, firstname,
 * lastname, userId.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Quiz player
 */
data class QuestionnairePlayer(
    val playerId: String,
    val firstname: String,
    val lastname: String,
    val userId: String
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<QuestionnairePlayer> {
        override fun createFromParcel(parcel: Parcel): QuestionnairePlayer {
            // Arguments must stay in the same order as the writes in writeToParcel; each read is
            // asserted non-null, so a parcel holding a null string here throws.
            return QuestionnairePlayer(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<QuestionnairePlayer?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(playerId)
        parcel.writeString(firstname)
        parcel.writeString(lastname)
        parcel.writeString(userId)
    }
}
