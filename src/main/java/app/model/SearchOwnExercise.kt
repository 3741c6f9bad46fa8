/*
 * Wraps a set of SearchOwnExerciseVisibility values for parceling. Each element is written inline
 * by calling its own writeToParcel, and read back through that type's CREATOR after an int count.
 * No class name or per-element marker is stored, so the reader must already know the element type.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class SearchOwnExercise(
    val ownExerciseVisibilities: Set<SearchOwnExerciseVisibility>
): Parcelable {
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchOwnExercise> = ParcelCreator()
    }

    public override fun writeToParcel(parcel: Parcel, flags: Int) {
        val iterator = ParcelSetWriter.writeSet(this.ownExerciseVisibilities, parcel)
        while (iterator.hasNext()) {
            val targetValue = iterator.next()
            // Elements are written back to back, so each one's layout must match what
            // SearchOwnExerciseVisibility.CREATOR reads.
            targetValue.writeToParcel(parcel, 0)
        }
    }

    class ParcelCreator : Parcelable.Creator<SearchOwnExercise> {
        override fun createFromParcel(parcel: Parcel): SearchOwnExercise {
            val size: Int = parcel.readInt()
            val ownExerciseVisibilities = LinkedHashSet<SearchOwnExerciseVisibility>(size)
            for (index in 0 until size) {
                // Each call must consume exactly the bytes its element wrote, because the next
                // element starts immediately after.
                ownExerciseVisibilities.add(SearchOwnExerciseVisibility.CREATOR.createFromParcel(parcel))
            }
            return SearchOwnExercise(ownExerciseVisibilities)
        }

        override fun newArray(size: Int): Array<SearchOwnExercise?> {
            return arrayOfNulls(size)
        }
    }
}
