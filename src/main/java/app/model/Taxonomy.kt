/*
 * Parcels a taxonomy's id, optional group id and optional color as three strings written and read
 * in the same order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class Taxonomy (val taxonomyId: String, val taxonomyGroupId: String?, val taxonomyColor: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(taxonomyId)
        dest.writeString(taxonomyGroupId)
        dest.writeString(taxonomyColor)
    }

    companion object CREATOR : Parcelable.Creator<Taxonomy> {
        override fun createFromParcel(parcel: Parcel): Taxonomy {
            // Only taxonomyId is forced non-null; the group id and color keep whatever null was
            // written.
            return Taxonomy(parcel.readString()!!, parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Taxonomy?> {
            return arrayOfNulls(size)
        }
    }
}
