/*
 * Holds an exercise taxonomy entry found by a search, with an optional parent name, and makes it
 * Parcelable. The Parcel constructor reads the five strings in exactly the order writeToParcel
 * writes them, so reordering only one side puts values into the wrong fields.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class SearchExerciseTaxonomy(
    val id: String,
    val locale: String,
    val name: String,
    val parentName: String?,
    val group: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(locale)
        parcel.writeString(name)
        // parentName is the only field that may be null, and the constructor is the only place
        // that reads it without !!.
        parcel.writeString(parentName)
        parcel.writeString(group)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchExerciseTaxonomy> {
        override fun createFromParcel(parcel: Parcel): SearchExerciseTaxonomy {
            return SearchExerciseTaxonomy(parcel)
        }

        override fun newArray(size: Int): Array<SearchExerciseTaxonomy?> {
            return arrayOfNulls(size)
        }
    }
}
