/*
 * Holds an exercise reference (id, optional duration and order) that is parcelled in field order.
 * Only duration gets a presence flag, because order is a non-null Int.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class TrainingExerciseInput(
    val id: String,
    val duration: Int?,
    val order: Int
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // Writing id "a", a null duration and order 3 yields "a", 0, 3, so the reader never takes
        // the order for a duration.
        dest.writeInt(if (duration != null) 1 else 0)
        duration?.let { dest.writeInt(it) }
        dest.writeInt(order)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TrainingExerciseInput> {
        override fun createFromParcel(source: Parcel): TrainingExerciseInput =
            TrainingExerciseInput(
                source.readString()!!,
                source.readInt().let { if (it != 0) source.readInt() else null },
                source.readInt()
            )

        override fun newArray(size: Int): Array<TrainingExerciseInput?> = arrayOfNulls(size)
    }
}
