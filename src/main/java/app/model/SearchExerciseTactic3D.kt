/*
 * Pairs two optional strings, t3dArchive and t3dXml, as a Parcelable. writeToParcel writes them in
 * that order and the parcel constructor reads them back in the same order, with null surviving as
 * null through writeString and readString.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class SearchExerciseTactic3D(val t3dArchive: String?, val t3dXml: String?) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(t3dArchive)
        parcel.writeString(t3dXml)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchExerciseTactic3D> {
        override fun createFromParcel(parcel: Parcel): SearchExerciseTactic3D {
            return SearchExerciseTactic3D(parcel)
        }

        override fun newArray(size: Int): Array<SearchExerciseTactic3D?> {
            return arrayOfNulls(size)
        }
    }
}
