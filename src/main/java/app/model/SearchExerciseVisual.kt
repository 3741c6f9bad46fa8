/*
 * Holds one image of an exercise found by a search, with its place in a sequence and an optional
 * editor content and MIME type, and lets it travel in a Parcel. Fields are written and read in the
 * same fixed order, with sequence stored as an int between the strings.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class SearchExerciseVisual(
    val id: String,
    val exerciseId: String,
    val imageUri: String,
    val sequence: Int,
    val exerciseEditorContent: String?,
    val mimeType: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(exerciseId)
        parcel.writeString(imageUri)
        parcel.writeInt(sequence)
        // The last two strings may be null, and the constructor reads them without !!, unlike the
        // first three.
        parcel.writeString(exerciseEditorContent)
        parcel.writeString(mimeType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchExerciseVisual> {
        override fun createFromParcel(parcel: Parcel): SearchExerciseVisual {
            return SearchExerciseVisual(parcel)
        }

        override fun newArray(size: Int): Array<SearchExerciseVisual?> {
            return arrayOfNulls(size)
        }
    }
}
