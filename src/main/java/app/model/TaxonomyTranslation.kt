/*
 * Pairs a locale with its translated value and parcels both as two strings, locale first.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class TaxonomyTranslation (val locale: String, val value: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(locale)
        dest.writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<TaxonomyTranslation> {
        override fun createFromParcel(parcel: Parcel): TaxonomyTranslation {
            // Both fields are non-null, so both reads are forced with !!; reading them in another
            // order would swap locale and value silently.
            return TaxonomyTranslation(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TaxonomyTranslation?> {
            return arrayOfNulls(size)
        }
    }
}
