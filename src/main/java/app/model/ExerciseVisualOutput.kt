/*
 * Carries one exercise visual as an immutable value that can travel through an Android Parcel. Its
 * six fields are written in declaration order and rebuilt in that same order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class ExerciseVisualOutput(
    val visualId: String,
    val imageUrl: String,
    val order: Int,
    val exerciseEditorContent: String?,
    val mimeType: String?,
    val originalFilename: String?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExerciseVisualOutput> =
            object : Parcelable.Creator<ExerciseVisualOutput> {
                // Reads the fields in exactly the order writeToParcel writes them. The first two
                // must be non-null, or the !! assertion throws.
                override fun createFromParcel(parcel: Parcel) =
                    ExerciseVisualOutput(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                    )

                override fun newArray(size: Int) = arrayOfNulls<ExerciseVisualOutput?>(size)
            }
    }

    override fun describeContents() = 0
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // Any reordering here must be mirrored in createFromParcel, because the reader is
        // positional.
        parcel.writeString(visualId)
        parcel.writeString(imageUrl)
        parcel.writeInt(order)
        parcel.writeString(exerciseEditorContent)
        parcel.writeString(mimeType)
        parcel.writeString(originalFilename)
    }
}
