/*
 * Holds one page of exercise search results plus count and total. It is parcelled as an element
 * count, then each SearchExercise, then count and total, and SearchExerciseOutputCreator reads
 * them back in that order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class SearchExerciseOutput(
    val exercises: List<SearchExercise>,
    val count: Int,
    val total: Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchExerciseOutput> = SearchExerciseOutputCreator()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(exercises.size)
        // Each exercise writes itself straight into this parcel, so the reader must call
        // SearchExercise.CREATOR once per element before it reads count.
        exercises.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeInt(count)
        parcel.writeInt(total)
    }

    override fun describeContents() = 0


}

private class SearchExerciseOutputCreator : Parcelable.Creator<SearchExerciseOutput> {
    override fun createFromParcel(parcel: Parcel): SearchExerciseOutput {
        var exercisesSize = parcel.readInt()
        // Preallocates the list to the read size. For a size of 3, the loop runs three times while
        // counting down to 0.
        val exercises = ArrayList<SearchExercise>(exercisesSize)
        while (exercisesSize != 0) {
            exercises.add(SearchExercise.CREATOR.createFromParcel(parcel))
            exercisesSize -= 1
        }
        val count = parcel.readInt()
        val total = parcel.readInt()
        return SearchExerciseOutput(exercises, count, total)
    }

    override fun newArray(size: Int): Array<SearchExerciseOutput?> {
        return arrayOfNulls(size)
    }

}
