/*
 * Carries the exercise search filters across Parcel boundaries: seven source toggles, the selected
 * taxonomies, the title text and the sort option. writeToParcel and CREATOR encode the fields by
 * hand, so both must handle the same fields in the same order. Booleans are stored as 1 or 0, the
 * taxonomy list is preceded by its count, and the sort is stored by its enum name.
 */
package app.calendar.exercises

import android.os.Parcel
import android.os.Parcelable

import app.model.SortOption
import com.ixvelor.sdk.corev2.data.remote.responses.TaxonomyResponse

/**
 * Holder to save all available filters in a [Parcelable] form
 */
data class ChooseExerciseFilters(
    val publicExercises: Boolean,
    val federalExercises: Boolean,
    val ownExercises: Boolean,
    val clubExercises: Boolean,
    val clubLibraryExercises: Boolean,
    val subOwnExercises: Boolean,
    val subClubExercises: Boolean,
    val selectedTaxonomies: List<TaxonomyResponse>,
    val title: String,
    val sort: SortOption
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in createFromParcel exactly; a new field has
     * to be added at the same place on both sides.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (publicExercises) 1 else 0)
        out.writeInt(if (federalExercises) 1 else 0)
        out.writeInt(if (ownExercises) 1 else 0)
        out.writeInt(if (clubExercises) 1 else 0)
        out.writeInt(if (clubLibraryExercises) 1 else 0)
        out.writeInt(if (subOwnExercises) 1 else 0)
        out.writeInt(if (subClubExercises) 1 else 0)

        // The count lets the reader know how many parcelables follow; an empty list writes only 0.
        out.writeInt(selectedTaxonomies.size)
        for (taxonomy in selectedTaxonomies) {
            out.writeParcelable(taxonomy, flags)
        }
        out.writeString(title)
        // The name is stored rather than the ordinal, so reordering the enum is harmless, but
        // renaming a constant makes valueOf throw IllegalArgumentException on read.
        out.writeString(sort.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChooseExerciseFilters?> =
            object : Parcelable.Creator<ChooseExerciseFilters?> {
                override fun createFromParcel(`in`: Parcel): ChooseExerciseFilters {
                    // Any nonzero int reads as true, matching the 1 and 0 written above.
                    val publicExercises = `in`.readInt() != 0
                    val federalExercises = `in`.readInt() != 0
                    val ownExercises = `in`.readInt() != 0
                    val clubExercises = `in`.readInt() != 0
                    val clubLibraryExercises = `in`.readInt() != 0
                    val subOwnExercises = `in`.readInt() != 0
                    val subClubExercises: Boolean = `in`.readInt() != 0

                    val taxonomySize = `in`.readInt()
                    val selectedTaxonomies =
                        ArrayList<TaxonomyResponse>(taxonomySize)
                    for (i in 0 until taxonomySize) {
                        selectedTaxonomies.add(
                            `in`.readParcelable<TaxonomyResponse>(
                                ChooseExerciseFilters::class.java.classLoader
                            )!!
                        )
                    }

                    // The title was written from a non-null String, so the !! only fails if the
                    // Parcel is read out of order.
                    val title: String = `in`.readString()!!
                    val sort: SortOption =
                        SortOption.valueOf(`in`.readString()!!)

                    return ChooseExerciseFilters(
                        publicExercises, federalExercises, ownExercises, clubExercises,
                        clubLibraryExercises, subOwnExercises, subClubExercises,
                        selectedTaxonomies, title, sort
                    )
                }

                override fun newArray(size: Int): Array<ChooseExerciseFilters?> {
                    return arrayOfNulls<ChooseExerciseFilters>(size)
                }
            }
    }
}
