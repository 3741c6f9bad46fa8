/*
 * Parcelable input for creating a player session. Fields are written and read back in the same
 * order, and the optional duration is prefixed by a presence flag.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

data class CreatePlayerSessionInput(
    val date: Calendar,
    val type: String,
    val theme: String?,
    val duration: Int?,
    val questionnaireId: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeSerializable(date)
        writeString(type)
        writeString(theme)
        // A nullable Int has no direct Parcel form, so a 1/0 flag precedes it. For example,
        // duration 45 writes 1 then 45, while null writes only 0.
        if (duration != null) {
            writeInt(1)
            writeInt(duration)
        } else {
            writeInt(0)
        }
        writeString(questionnaireId)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CreatePlayerSessionInput> {
            override fun createFromParcel(source: Parcel) = with(source) {
                CreatePlayerSessionInput(
                    readSerializable() as Calendar,
                    readString()!!,
                    readString(),
                    if (readInt() != 0) readInt() else null,
                    readString(),
                )
            }

            override fun newArray(size: Int): Array<CreatePlayerSessionInput?> = arrayOfNulls(size)
        }
    }
}
