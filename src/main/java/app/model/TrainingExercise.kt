/*
 * Moves one exercise entry of a training, with its order and optional duration and taxonomy tags,
 * through a Parcel and back through CREATOR. Fields are read in exactly the order they were
 * written. The nullable duration and tags each start with an int presence flag, and each tag is
 * written and read in sequence by TaxonomyTag's own parcel code.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class TrainingExercise(
    val id: String,
    val duration: Int?,
    val order: Int,
    val title: String,
    val tags: Set<TaxonomyTag>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        if (duration != null) {
            ParcelIntegerWriter.write(parcel, 1, duration)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(order)
        parcel.writeString(title)
        // A null tag set writes only 0, while an empty set writes 1 and then a size of 0, so the
        // reader can restore null and empty separately.
        if (tags != null) {
            parcel.writeInt(1)
            parcel.writeInt(tags.size)
            tags.forEach {
                it.writeToParcel(parcel, 0)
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
        val CREATOR: Parcelable.Creator<TrainingExercise?> = object : Parcelable.Creator<TrainingExercise?> {
            override fun createFromParcel(parcel: Parcel): TrainingExercise {
                val id = parcel.readString()!!
                val duration = if (parcel.readInt() != 0) parcel.readInt() else null
                val order = parcel.readInt()
                val title = parcel.readString()!!
                var tags: LinkedHashSet<TaxonomyTag>? = null
                if (parcel.readInt() != 0) {
                    var count = parcel.readInt()
                    tags = LinkedHashSet(count)
                    // Each pass hands the parcel to TaxonomyTag.CREATOR, which must consume
                    // exactly what writeToParcel wrote for that tag.
                    while (count != 0) {
                        tags.add(TaxonomyTag.CREATOR.createFromParcel(parcel) as TaxonomyTag)
                        count--
                    }
                }
                return TrainingExercise(id, duration, order, title, tags)
            }

            override fun newArray(size: Int): Array<TrainingExercise?> {
                return arrayOfNulls<TrainingExercise?>(size)
            }
        }
    }
}
