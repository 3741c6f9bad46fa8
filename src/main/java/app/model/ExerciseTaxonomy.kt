/*
 * Holds one exercise taxonomy entry, an id, a locale and a name, and moves it through an Android
 * Parcel: writeToParcel writes the three strings in declaration order and ExerciseTaxonomyCreator
 * reads them back in that same order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class ExerciseTaxonomy(val taxonomyId: String, val locale: String, val name: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(taxonomyId)
        parcel.writeString(locale)
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExerciseTaxonomy?> = ExerciseTaxonomyCreator()
    }

    class ExerciseTaxonomyCreator : Parcelable.Creator<ExerciseTaxonomy?> {
        override fun createFromParcel(`in`: Parcel): ExerciseTaxonomy? {
            // Each cast throws if the Parcel holds a null string at that position.
            return ExerciseTaxonomy(
            `in`.readString() as String,
            `in`.readString() as String,
            `in`.readString() as String)
        }

        override fun newArray(size: Int): Array<ExerciseTaxonomy?> {
            return arrayOfNulls(size)
        }
    }
}
