/*
 * Pairs a visibility setting with an account type and parcels both enums by their constant names.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class SearchOwnExerciseVisibility(val ownExerciseVisibility: Visibility, val source: AccountType) :
    Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchOwnExerciseVisibility> =
            object : Parcelable.Creator<SearchOwnExerciseVisibility> {
                // Reads visibility first and source second, matching the write order.
                override fun createFromParcel(parcel: Parcel) =
                    SearchOwnExerciseVisibility(
                        Visibility.valueOf(parcel.readString()!!),
                        AccountType.valueOf(parcel.readString()!!),
                    )

                override fun newArray(size: Int) = arrayOfNulls<SearchOwnExerciseVisibility?>(size)
            }
    }

    override fun toString() =
        "SearchOwnExerciseVisibilty(ownExerciseVisibility=$ownExerciseVisibility, source=$source)"

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Names are read back with valueOf, so renaming a constant makes restoring data written
        // before the rename throw IllegalArgumentException.
        parcel.writeString(ownExerciseVisibility.name)
        parcel.writeString(source.name)
    }
}
