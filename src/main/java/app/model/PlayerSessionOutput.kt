package app.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

/**
 * Class used to store information about a session done by a player
 *
 * @property id the id of the session
 * @property date the date when the session has happened
 * @property theme the theme of the session
 * @property type the type of the session
 * @property duration the duration of the session
 * @property seasonId the id of the season the session belongs to
 * @property questionnaireId the id of the questionnaire the session belongs to
 * @property teamId the id of the team
 * @property playerInformations the player information specific to the session
 */
data class PlayerSessionOutput(
    val id: String,
    val date: Calendar,
    val teamId: String,
    val seasonId: String,
    val type: String,
    val theme: String?,
    val duration: Int?,
    val questionnaireId: String?,
    val playerInformations: PlayerInformationsOutput
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // Calendar goes through Java serialization, and the reader casts the result back to
        // Calendar.
        dest.writeSerializable(date)
        dest.writeString(teamId)
        dest.writeString(seasonId)
        dest.writeString(type)
        dest.writeString(theme)
        // A presence flag comes before the value. Null writes only 0, while 45 writes 1 and then
        // 45. The reader checks the flag before reading the int.
        duration?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        dest.writeString(questionnaireId)
        // Written last and inline, so PlayerInformationsOutput's creator reads from where this
        // record ends.
        playerInformations.writeToParcel(dest, 0)
    }

    companion object CREATOR : Parcelable.Creator<PlayerSessionOutput> {
        override fun createFromParcel(parcel: Parcel): PlayerSessionOutput {
            // Reads mirror writeToParcel exactly. Five consecutive Strings mean a misordered read
            // shifts values between fields without any error.
            return PlayerSessionOutput(
                parcel.readString(),
                parcel.readSerializable() as Calendar,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                PlayerInformationsOutput.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PlayerSessionOutput?> = arrayOfNulls(size)
    }

}
