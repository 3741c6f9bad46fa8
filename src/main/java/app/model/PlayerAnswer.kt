/*
 * Holds a player's answer (id, optional text and creation time) and writes it into a Parcel and
 * reads it back in the same field order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

data class PlayerAnswer(
    val id: String,
    val text: String?,
    val createdAt: Calendar
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(text)
        // Calendar is written as Serializable and read back with readSerializable and a cast.
        dest.writeSerializable(createdAt)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PlayerAnswer> {
        override fun createFromParcel(source: Parcel): PlayerAnswer = PlayerAnswer(
            source.readString()!!,
            source.readString(),
            source.readSerializable() as Calendar
        )

        override fun newArray(size: Int): Array<PlayerAnswer?> = arrayOfNulls(size)
    }
}
