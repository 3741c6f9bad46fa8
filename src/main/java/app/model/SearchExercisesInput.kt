/*
 * Bundles an exercise search, its filters, sort, paging offset and limit, into a Parcel and back,
 * with the nested ExerciseFilter and SearchSort writing and reading themselves through their own
 * parcel code.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Exercise search parameters
 * Specifies the filters to apply to the search as well as a pagination indicator
 */
data class SearchExercisesInput(val filters: ExerciseFilter, val sort: SearchSort, val offset: Int, val limit: Int) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is filters, sort, offset, limit, and createFromParcel reads in exactly that order,
     * so each nested object must consume exactly what it wrote or the two ints come from the wrong
     * place.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        filters.writeToParcel(parcel, 0)
        sort.writeToParcel(parcel, 0)
        parcel.writeInt(offset)
        parcel.writeInt(limit)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchExercisesInput?> = SearchExercisesInputCreator()
    }

    class SearchExercisesInputCreator : Parcelable.Creator<SearchExercisesInput?> {
        override fun createFromParcel(`in`: Parcel): SearchExercisesInput? {
            return SearchExercisesInput(
            ExerciseFilter.CREATOR.createFromParcel(`in`) as ExerciseFilter,
            SearchSort.CREATOR.createFromParcel(`in`) as SearchSort,
            `in`.readInt(),
            `in`.readInt())
        }

        override fun newArray(size: Int): Array<SearchExercisesInput?> {
            return arrayOfNulls(size)
        }
    }
}
