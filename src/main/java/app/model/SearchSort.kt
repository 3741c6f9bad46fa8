/*
 * Pairs a sort field with a direction and parcels both enums by their constant names.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class SearchSort(
    val sort: SortOption,
    val direction: SortOrder
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sort.name)
        dest.writeString(direction.name)
    }

    class SearchSortCreator : Parcelable.Creator<SearchSort> {
        override fun createFromParcel(source: Parcel): SearchSort {
            // valueOf needs the exact constant name, so an unknown name throws
            // IllegalArgumentException; a null string fails the non-null assertion first.
            return SearchSort(SortOption.valueOf(source.readString()!!), SortOrder.valueOf(source.readString()!!))
        }

        override fun newArray(size: Int): Array<SearchSort?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = SearchSortCreator()
    }
}
