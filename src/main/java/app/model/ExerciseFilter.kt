/*
 * Packs an exercise search filter into a Parcel and rebuilds it through CREATOR. The filter holds
 * a sport, visibility rules, locales, taxonomy ids, and an optional duration, title and author
 * ids. The write order fixes the read order: the sport name, then the nested
 * ExerciseVisibilityFilter's own encoding, then each set as a count followed by its strings.
 * Nullable fields use an int presence flag so the reader knows whether a value follows, and a
 * mismatch anywhere shifts every later read.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class ExerciseFilter(
    val sportId: SportType,
    val visibilityFilters: ExerciseVisibilityFilter,
    val locale: Set<String>,
    val taxonomyIds: Set<String>,
    val duration: Int?,
    val title: String?,
    val authorIds: Set<String>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sportId.name)
        // The nested filter writes itself inline, and createFromParcel hands the same parcel to
        // ExerciseVisibilityFilter.CREATOR at this point.
        visibilityFilters.writeToParcel(parcel, 0)
        ParcelSetWriter.writeSizeAndIterate(locale, parcel).forEach {
            parcel.writeString(it)
        }
        ParcelSetWriter.writeSizeAndIterate(taxonomyIds, parcel).forEach {
            parcel.writeString(it)
        }
        // The reader expects a nonzero flag and then the duration int; a lone 0 decodes as null.
        if (duration != null) {
            ParcelIntegerWriter.write(parcel, 1, duration)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(title)
        // Unlike locale and taxonomyIds, authorIds may be null, so it gets a presence flag before
        // its count; an empty set writes 1 then 0.
        if (authorIds != null) {
            parcel.writeInt(1)
            parcel.writeInt(authorIds.size)
            authorIds.forEach {
                parcel.writeString(it)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        /**
         * An object of type Creator must be present with the name CREATOR.
         * If this is not present the object passed through the Intent will not be found!!!!!!!!
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ExerciseFilter?> = object : Parcelable.Creator<ExerciseFilter?> {
            override fun createFromParcel(parcel: Parcel): ExerciseFilter {
                val sportId = enumValueOf<SportType>(parcel.readString()!!)
                val visibilityFilters = ExerciseVisibilityFilter.CREATOR.createFromParcel(parcel) as ExerciseVisibilityFilter
                var localeCount = parcel.readInt()
                val locale = LinkedHashSet<String>(localeCount)
                // The count decrements to zero, reading one string per step. A count of 0 yields
                // an empty set, and LinkedHashSet keeps the written order.
                while (localeCount != 0) {
                    locale.add(parcel.readString()!!)
                    localeCount--
                }
                var taxonomyCount = parcel.readInt()
                val taxonomyIds = LinkedHashSet<String>(taxonomyCount)
                while (taxonomyCount != 0) {
                    taxonomyIds.add(parcel.readString()!!)
                    taxonomyCount--
                }
                val duration = if (parcel.readInt() != 0) parcel.readInt() else null
                val title = parcel.readString()
                var authorIds: LinkedHashSet<String>? = null
                if (parcel.readInt() != 0) {
                    var authorCount = parcel.readInt()
                    authorIds = LinkedHashSet(authorCount)
                    while (authorCount != 0) {
                        authorIds.add(parcel.readString()!!)
                        authorCount--
                    }
                }
                return ExerciseFilter(sportId, visibilityFilters, locale, taxonomyIds, duration, title, authorIds)
            }

            override fun newArray(size: Int): Array<ExerciseFilter?> {
                return arrayOfNulls<ExerciseFilter?>(size)
            }
        }
    }
}
