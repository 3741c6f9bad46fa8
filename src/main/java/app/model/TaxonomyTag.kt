/*
 * Pairs a taxonomy with its translations and flattens both into a Parcel: the taxonomy's own
 * fields come first, then a count, then each translation, with reading mirroring that sequence
 * exactly.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Tag
 */
data class TaxonomyTag(
    val taxonomy: Taxonomy,
    val taxonomyTranslations: List<TaxonomyTranslation>
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<TaxonomyTag> {
        override fun createFromParcel(parcel: Parcel): TaxonomyTag {
            // The taxonomy must be read before the count because writeToParcel writes it first;
            // reading out of order would misinterpret its bytes as the count.
            return TaxonomyTag(
                taxonomy = Taxonomy.CREATOR.createFromParcel(parcel),
                taxonomyTranslations = parcel.readInt().let { size ->
                    ArrayList<TaxonomyTranslation>(size).apply {
                        repeat(size) { add(TaxonomyTranslation.CREATOR.createFromParcel(parcel)) }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<TaxonomyTag?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "Tag(taxonomy=$taxonomy, taxonomyTranslations=$taxonomyTranslations)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        taxonomy.writeToParcel(parcel, 0)
        parcel.writeInt(taxonomyTranslations.size)
        taxonomyTranslations.forEach {
            it.writeToParcel(parcel, 0)
        }
    }
}
