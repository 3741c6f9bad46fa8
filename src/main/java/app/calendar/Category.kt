/*
 * Category is a parcelable, timestamped node in a category tree. writeToParcel writes the scalar
 * fields in a fixed order, then the number of subcategories, then each child written the same way.
 * The CREATOR reads the data back in exactly that order and rebuilds the children by recursion.
 */
package app.calendar

import android.os.Parcel
import android.os.Parcelable

data class Category @JvmOverloads constructor(val id: String,
                    val label: String,
                    val iconUrl: String?,
                    val imageUrl: String?,
                    val placeholderImageUrl: String?,
                    val parentId: String?,
                    val subCategories: List<Category> = emptyList()) : Parcelable, Timestamped() {

    /**
     * Declared in the class body, so it is not part of the data-class equals, hashCode or copy,
     * and it is not written to the parcel. A category rebuilt from a parcel therefore has an empty
     * list here.
     */
    var keywords: List<String> = emptyList()

    companion object {
        @Suppress("UNUSED")
        @JvmField
        val CREATOR = object : Parcelable.Creator<Category> {
            override fun createFromParcel(parcel: Parcel): Category = parcel.run {
                // id and label are read with !!, so a null in either slot throws a
                // NullPointerException instead of producing a category.
                Category(
                        id = readString()!!,
                        label = readString()!!,
                        iconUrl = readString(),
                        imageUrl = readString(),
                        placeholderImageUrl = readString(),
                        parentId = readString(),
                        subCategories = readInt().let { size ->
                            ArrayList<Category>(size).apply {
                                // Each child is a full nested record with its own count. For a
                                // size of 2, this reads two complete categories, including their
                                // subcategories, before the outer constructor runs.
                                repeat(size) { add(createFromParcel(parcel)) }
                            }
                        }
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<Category>(size)

        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(label)
        out.writeString(iconUrl)
        out.writeString(imageUrl)
        out.writeString(placeholderImageUrl)
        out.writeString(parentId)
        // The count comes before the children so the reader knows how many records to read. An
        // empty list writes 0 and nothing more.
        out.writeInt(subCategories.size)
        subCategories.forEach { it.writeToParcel(out, flags) }
    }
}
