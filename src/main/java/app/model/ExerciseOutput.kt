/*
 * Makes an exercise record Parcelable by writing its fields in one fixed order and reading them
 * back in that same order. writeToParcel delegates nested objects to their own writeToParcel and
 * flattens each collection as a count followed by its elements. ExerciseOutputCreator mirrors
 * every read step, rebuilding the map and sets as linked collections so the written iteration
 * order is preserved. Any change to the field order on one side must be repeated on the other, or
 * every later read will be misaligned.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.util.LinkedHashMap
import java.util.LinkedHashSet

data class ExerciseOutput(
    val id: String,
    val userId: String,
    val base: ExerciseBaseOutput,
    val taxonomies: Map<String, Set<ExerciseTaxonomy>>,
    val exerciseOption: ExerciseOption,
    val visuals: Set<ExerciseVisualOutput>,
    val authorInfos: ExerciseAuthor,
    val nbLike: Int,
    val nbFavorite: Int,
    val nbUsage: Int,
    val author: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeString(id)
        parcel.writeString(userId)
        base.writeToParcel(parcel, 0)

        // The map is written as the dimension count, then for each entry the key, the set size and
        // each taxonomy; for example {"d1": {t1, t2}} writes 1, "d1", 2, t1, t2.
        with(taxonomies) {
            parcel.writeInt(size)
            for ((dimensionId, taxonomies) in entries) {
                parcel.writeString(dimensionId)
                parcel.writeInt(taxonomies.size)
                for (taxonomy in taxonomies) {
                    taxonomy.writeToParcel(parcel, 0)
                }
            }
        }

        exerciseOption.writeToParcel(parcel, 0)

        // Visuals are written as their count followed by each element
        parcel.writeInt(visuals.size)
        for (visual in visuals) {
            visual.writeToParcel(parcel, 0)
        }

        authorInfos.writeToParcel(parcel, 0)

        parcel.writeInt(nbLike)
        parcel.writeInt(nbFavorite)
        parcel.writeInt(nbUsage)
        // author is nullable, and writeString and readString carry a null through unchanged.
        parcel.writeString(author)
    }

    class ExerciseOutputCreator : Parcelable.Creator<ExerciseOutput> {

        /**
         * Reads must follow the write order exactly; the !! calls throw NullPointerException if
         * id, userId, base or a taxonomy reads back as null.
         */
        override fun createFromParcel(parcel: Parcel) =
            ExerciseOutput(
                id = parcel.readString()!!,
                userId = parcel.readString()!!,
                base = ExerciseBaseOutput.CREATOR.createFromParcel(parcel)!!,
                taxonomies =
                    run {
                        val dimensionCount = parcel.readInt()
                        // The count is only a capacity hint; LinkedHashMap keeps entries in the
                        // order they were written.
                        with(LinkedHashMap<String, Set<ExerciseTaxonomy>>(dimensionCount)) {
                            repeat(times = dimensionCount) {
                                put(
                                    parcel.readString()!!,
                                    run {
                                        val taxonomyCount = parcel.readInt()
                                        with(LinkedHashSet<ExerciseTaxonomy>(taxonomyCount)) {
                                            repeat(times = taxonomyCount) {
                                                // A LinkedHashSet keeps only one of any taxonomies
                                                // that read back as equal.
                                                add(ExerciseTaxonomy.CREATOR.createFromParcel(parcel)!!)
                                            }
                                            this
                                        }
                                    }
                                )
                            }
                            // with returns this, so the filled map becomes the value of run.
                            this
                        }
                    },
                exerciseOption = ExerciseOption.CREATOR.createFromParcel(parcel),
                visuals =
                    run {
                        val visualCount = parcel.readInt()
                        with(LinkedHashSet<ExerciseVisualOutput>(visualCount)) {
                            repeat(times = visualCount) {
                                add(ExerciseVisualOutput.CREATOR.createFromParcel(parcel))
                            }
                            this
                        }
                    },
                authorInfos = ExerciseAuthor.CREATOR.createFromParcel(parcel),
                nbLike = parcel.readInt(),
                nbFavorite = parcel.readInt(),
                nbUsage = parcel.readInt(),
                author = parcel.readString()
            )

        /**
         * newArray returns an array of nulls of the requested size for the platform to fill.
         */
        override fun newArray(size: Int) = arrayOfNulls<ExerciseOutput>(size)
    }

    companion object {

        @JvmField
        val CREATOR =
            ExerciseOutputCreator()
    }
}
