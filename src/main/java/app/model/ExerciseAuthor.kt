/*
 * Flattens an author's name, optional image URL and optional club name into a Parcel as three
 * strings, in that order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class ExerciseAuthor (val name: String, val imageUrl: String?, val clubName: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(imageUrl)
        dest.writeString(clubName)
    }

    companion object CREATOR : Parcelable.Creator<ExerciseAuthor> {
        override fun createFromParcel(parcel: Parcel): ExerciseAuthor {
            // Reads in the same order as writeToParcel; the !! holds only because name is non-null
            // when written.
            return ExerciseAuthor(parcel.readString()!!, parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ExerciseAuthor?> {
            return arrayOfNulls(size)
        }
    }
}
