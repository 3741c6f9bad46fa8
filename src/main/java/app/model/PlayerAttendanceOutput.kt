/*
 * Carries one player's attendance record and moves it between Android components as a Parcelable:
 * staff and player RPE, ratings, a comment and a duration. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order. Each nullable number travels
 * as an int presence flag, where nonzero means a value follows.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class PlayerAttendanceOutput(
    val playerId: String,
    val attendance: Int,
    val firstName: String,
    val lastName: String,
    val rpeStaff: Double?,
    val rpePlayer: Double?,
    val comment: String?,
    val rating: Double?,
    val ratingStaff: Double?,
    val ratingPlayer: Double?,
    val duration: Int?,
    val inAttendanceOtherTeamId: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(playerId)
        parcel.writeInt(attendance)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        // A null writes only the int 0 and no double, so the reader sees 0, sets rpeStaff to null
        // and reads the rpePlayer flag from the next slot.
        if (rpeStaff != null) {
            ParcelDoubleWriter.write(parcel, 1, rpeStaff)
        } else {
            parcel.writeInt(0)
        }
        if (rpePlayer != null) {
            ParcelDoubleWriter.write(parcel, 1, rpePlayer)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(comment)
        if (rating != null) {
            ParcelDoubleWriter.write(parcel, 1, rating)
        } else {
            parcel.writeInt(0)
        }
        if (ratingStaff != null) {
            ParcelDoubleWriter.write(parcel, 1, ratingStaff)
        } else {
            parcel.writeInt(0)
        }
        if (ratingPlayer != null) {
            ParcelDoubleWriter.write(parcel, 1, ratingPlayer)
        } else {
            parcel.writeInt(0)
        }
        if (duration != null) {
            // duration goes through the integer writer, so after a nonzero flag the reader pulls
            // an Int, not a Double.
            ParcelIntegerWriter.write(parcel, 1, duration)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(inAttendanceOtherTeamId)
    }

    /**
     * 0 declares that no file descriptors are among the written values.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlayerAttendanceOutput> {
            // Reads fields in writeToParcel's order. playerId, firstName and lastName use !!, so a
            // parcel holding null in those slots throws NullPointerException instead of producing
            // an object.
            override fun createFromParcel(parcel: Parcel): PlayerAttendanceOutput =
                PlayerAttendanceOutput(
                    playerId = parcel.readString()!!,
                    attendance = parcel.readInt(),
                    firstName = parcel.readString()!!,
                    lastName = parcel.readString()!!,
                    rpeStaff = if (parcel.readInt() != 0) parcel.readDouble() else null,
                    rpePlayer = if (parcel.readInt() != 0) parcel.readDouble() else null,
                    comment = parcel.readString(),
                    rating = if (parcel.readInt() != 0) parcel.readDouble() else null,
                    ratingStaff = if (parcel.readInt() != 0) parcel.readDouble() else null,
                    ratingPlayer = if (parcel.readInt() != 0) parcel.readDouble() else null,
                    duration = if (parcel.readInt() != 0) parcel.readInt() else null,
                    inAttendanceOtherTeamId = parcel.readString()
                )

            override fun newArray(size: Int): Array<PlayerAttendanceOutput?> = arrayOfNulls(size)
        }
    }
}
