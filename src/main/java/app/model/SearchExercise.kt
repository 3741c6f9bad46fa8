/*
 * Turns a search-result exercise into an Android Parcel and rebuilds it from one. writeToParcel
 * writes the fields in a fixed order, and SearchExerciseCreator reads them back in exactly that
 * order, so the two must always change together. Nested objects are written by their own
 * writeToParcel and read by their own CREATOR. Sets are rebuilt as LinkedHashSet in the order they
 * were written, and the sport travels as its enum constant name.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class SearchExercise(
    val exerciseInfo: SearchExerciseInfo,
    val code: String,
    val nbLike: Int,
    val nbFavorite: Int,
    val nbUsage: Int,
    val author: UserLightOutput,
    val authorInfos: ExerciseAuthor,
    val tags: Set<String>,
    val taxonomies: Set<SearchExerciseTaxonomy>,
    val visuals: Set<SearchExerciseVisual>,
    val sportId: SportType,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            exerciseInfo.writeToParcel(parcel, 0)
            writeString(code)
            writeInt(nbLike)
            writeInt(nbFavorite)
            writeInt(nbUsage)
            author.writeToParcel(parcel, 0)
            authorInfos.writeToParcel(parcel, 0)
            // Each set is written as its size followed by its items
            writeInt(tags.size)
            for (tag in tags) {
                writeString(tag)
            }
            writeInt(taxonomies.size)
            for (taxonomy in taxonomies) {
                taxonomy.writeToParcel(parcel, 0)
            }
            writeInt(visuals.size)
            for (visual in visuals) {
                visual.writeToParcel(parcel, 0)
            }
            // Only the enum constant's name is stored, so renaming a SportType constant changes
            // what is written here and what valueOf at the reading end accepts.
            writeString(sportId.name)
        }
    }

    /**
     * Returning 0 declares that no special contents, such as file descriptors, are in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = SearchExerciseCreator()
    }

    class SearchExerciseCreator : Parcelable.Creator<SearchExercise> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): SearchExercise {
            // Each read consumes the next value, so reading out of order shifts every later field.
            val exerciseInfo = SearchExerciseInfo.CREATOR.createFromParcel(parcel) as SearchExerciseInfo
            val code = parcel.readString()!!
            val nbLike = parcel.readInt()
            val nbFavorite = parcel.readInt()
            val nbUsage = parcel.readInt()
            val author = UserLightOutput.CREATOR.createFromParcel(parcel) as UserLightOutput
            val authorInfos = ExerciseAuthor.CREATOR.createFromParcel(parcel) as ExerciseAuthor
            // A count of 0 gives an empty set and no item reads, so the next readInt is the
            // taxonomy count.
            val tagCount = parcel.readInt()
            // The set is typed String? because readString returns a nullable value, and the
            // unchecked cast when building the result turns it into Set<String>.
            val tags = LinkedHashSet<String?>(tagCount)
            repeat(tagCount) {
                tags.add(parcel.readString())
            }
            val taxonomyCount = parcel.readInt()
            val taxonomies = LinkedHashSet<SearchExerciseTaxonomy>(taxonomyCount)
            repeat(taxonomyCount) {
                taxonomies.add(SearchExerciseTaxonomy.CREATOR.createFromParcel(parcel) as SearchExerciseTaxonomy)
            }
            val visualCount = parcel.readInt()
            val visuals = LinkedHashSet<SearchExerciseVisual>(visualCount)
            repeat(visualCount) {
                visuals.add(SearchExerciseVisual.CREATOR.createFromParcel(parcel) as SearchExerciseVisual)
            }
            // valueOf throws IllegalArgumentException if the stored name matches no SportType
            // constant.
            val sportId = SportType.valueOf(parcel.readString()!!)
            return SearchExercise(
                exerciseInfo = exerciseInfo,
                code = code,
                nbLike = nbLike,
                nbFavorite = nbFavorite,
                nbUsage = nbUsage,
                author = author,
                authorInfos = authorInfos,
                tags = tags as Set<String>,
                taxonomies = taxonomies,
                visuals = visuals,
                sportId = sportId
            )
        }

        override fun newArray(size: Int): Array<SearchExercise?> {
            return arrayOfNulls(size)
        }
    }
}
