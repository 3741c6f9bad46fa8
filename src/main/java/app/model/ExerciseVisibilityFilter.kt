/*
 * Carries an exercise search filter across an Android Parcel. writeToParcel flattens the fields in
 * a fixed order, and ParcelCreator.createFromParcel reads them back in that same order, so any
 * change to one side must be made on the other too. The nullable ownExercises is preceded by an
 * int marker. For each set, the reader expects an int count before the elements, and on the
 * writing side only ParcelSetWriter.writeSet comes before the loop over the iterator it returns.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class ExerciseVisibilityFilter(
    val publicExercises: Boolean,
    val ownExercises: SearchOwnExercise?,
    val clubExercises: Set<String>,
    val sources: Set<AccountType>
    ): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A Boolean is stored as 1 or 0, and the reader treats any non-zero int as true.
        parcel.writeInt(if (this.publicExercises) 1 else 0)
        val ownExercises = this.ownExercises

        // Writes 1 followed by the nested content, or only 0 when there is none. createFromParcel
        // reads this marker before deciding whether to call SearchOwnExercise.CREATOR.
        if (ownExercises != null) {
            parcel.writeInt(1)
            ownExercises.writeToParcel(parcel, 0)
        } else if (ownExercises == null) {
            parcel.writeInt(0)
        }
        val iterator = ParcelSetWriter.writeSet(clubExercises, parcel)

        while (iterator.hasNext()) {
            val targetValue = iterator.next() as String
            parcel.writeString(targetValue)
        }
        val iterator1 = ParcelSetWriter.writeSet(sources, parcel)

        while (iterator1.hasNext()) {
            val targetValue = iterator1.next()
            // The enum's name is written rather than its ordinal. On reading, AccountType.valueOf
            // throws if no constant has that name.
            parcel.writeString(targetValue.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<ExerciseVisibilityFilter> {
        override fun createFromParcel(parcel: Parcel): ExerciseVisibilityFilter {
            val publicExercises: Boolean = parcel.readInt() != 0
            var ownExercises: SearchOwnExercise? = null
            val flag = parcel.readInt() != 0

            if (flag) {
                ownExercises = SearchOwnExercise.CREATOR.createFromParcel(parcel)
            }
            val clubExercisesSize: Int = parcel.readInt()
            // LinkedHashSet keeps elements in the order they were written, and the read count
            // sizes its initial capacity.
            val clubExercises = LinkedHashSet<String>(clubExercisesSize)
            for (index in 0 until clubExercisesSize) {
                val elem = parcel.readString()
                clubExercises.add(elem)
            }
            val sourcesSize: Int = parcel.readInt()
            val sources = LinkedHashSet<AccountType>(sourcesSize)
            for (index in 0 until sourcesSize) {
                val elem = parcel.readString()
                sources.add(AccountType.valueOf(elem))
            }
            return ExerciseVisibilityFilter(publicExercises, ownExercises, clubExercises, sources)
        }

        override fun newArray(size: Int): Array<ExerciseVisibilityFilter?> {
            return arrayOfNulls(size)
        }
    }
}
