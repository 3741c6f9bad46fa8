/*
 * Carries one player's attendance entry through an Android Parcel, writing fields in a fixed order
 * that createFromParcel reads back in the same order. Optional numbers use a 1/0 presence flag,
 * while the optional comment relies on Parcel's own null handling for strings.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class PlayerAttendanceInput(
    val playerId: String,
    val attendance: Int,
    val rpeStaff: Double?,
    val comment: String?,
    val duration: Int?,
    val ratingStaff: Double?,
) : Parcelable {
    /**
     * The parcel holds no field names, so any change to the order or encoding here must be
     * mirrored in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(playerId)
        writeInt(attendance)
        // Nullable values are preceded by a presence flag
        if (rpeStaff != null) {
            writeInt(1)
            writeDouble(rpeStaff)
        } else {
            writeInt(0)
        }
        // No flag is needed because writeString records null itself and readString returns it.
        writeString(comment)
        if (duration != null) {
            writeInt(1)
            writeInt(duration)
        } else {
            writeInt(0)
        }
        if (ratingStaff != null) {
            writeInt(1)
            writeDouble(ratingStaff)
        } else {
            writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlayerAttendanceInput> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            return@with PlayerAttendanceInput(
                playerId = this.readString()!!,
                attendance = this.readInt(),
                rpeStaff = if (readInt() != 0) readDouble() else null,
                comment = this.readString(),
                duration = if (readInt() != 0) readInt() else null,
                ratingStaff = if (readInt() != 0) readDouble() else null,
            )
        }

        override fun newArray(size: Int): Array<PlayerAttendanceInput?> {
            return arrayOfNulls(size)
        }
    }
}
