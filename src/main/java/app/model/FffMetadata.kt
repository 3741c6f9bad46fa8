/*
 * Parcels an FffMetadata field by field: writeToParcel writes playerCount as a presence flag
 * followed by its value, then the five strings in declaration order, and CREATOR reads them back
 * in that same order, so any change to one side must be mirrored on the other.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The federation's extra exercise fields inside SearchExerciseInfo; ExerciseMapper copies them
 * into ExerciseOption.
 */
data class FffMetadata(
    val playerCount: Int?,
    val advice: String?,
    val variable: String?,
    val pedagogicMethod: String?,
    val checkList: String?,
    val purpose: String?,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // A null playerCount writes only the 0 flag and no value; for example 12 writes 1 then 12,
        // and null writes just 0.
        if (playerCount != null) ParcelIntegerWriter.write(this, 1, playerCount) else writeInt(0)
        writeString(advice)
        writeString(variable)
        writeString(pedagogicMethod)
        writeString(checkList)
        writeString(purpose)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FffMetadata> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // The flag is read first, and only a nonzero flag is followed by the count.
            FffMetadata(
                playerCount = if (readInt() != 0) readInt() else null,
                advice = readString(),
                variable = readString(),
                pedagogicMethod = readString(),
                checkList = readString(),
                purpose = readString(),
            )
        }

        override fun newArray(size: Int): Array<FffMetadata?> {
            return arrayOfNulls(size)
        }
    }
}
