/*
 * Carries a point-of-interest search request across Android Parcel boundaries: a rectangle, an
 * optional current position and an optional set of types. The Parcel constructor must read fields
 * in exactly the order writeToParcel writes them: coordinates first, then a 0/1 presence flag
 * before the position, then a 0/1 flag before the types.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class SearchPOIInput(
    val coordinates: RectangleCoordinates,
    val currentPosition: Point?,
    val types: Set<String>?,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        RectangleCoordinates.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() != 0) {
            Point.CREATOR.createFromParcel(parcel)
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            // For types {"a","b"}, the parcel holds 1, 2, "a", "b", and this count decides how
            // many strings are read back.
            val count = parcel.readInt()
            // LinkedHashSet keeps the strings in the order they were written.
            val set = LinkedHashSet<String?>(count)

            repeat(count) {
                set.add(parcel.readString())
            }

            // readString may return null, so the set is built as nullable and then cast.
            @Suppress("UNCHECKED_CAST")
            set as Set<String>
        } else {
            null
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        coordinates.writeToParcel(parcel, 0)

        if (currentPosition != null) {
            parcel.writeInt(1)
            currentPosition.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (types != null) {
            parcel.writeInt(1)
            parcel.writeInt(types.size)

            for (s in types) {
                parcel.writeString(s)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<SearchPOIInput> {
        override fun createFromParcel(parcel: Parcel): SearchPOIInput = SearchPOIInput(parcel)

        override fun newArray(size: Int): Array<SearchPOIInput?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchPOIInput> = Creator()
    }
}
