/*
 * Parcels a single int duration and restores it. The payload is one int with no marker or count.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class UserDocumentInProgressInput(val duration:Int)
    : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(duration)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserDocumentInProgressInput> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<UserDocumentInProgressInput> {
        override fun createFromParcel(source: Parcel): UserDocumentInProgressInput {
            // Reads exactly one int, matching the single writeInt in writeToParcel.
            val durationInt = source.readInt()
            return UserDocumentInProgressInput(duration = durationInt)
        }
        override fun newArray(size: Int): Array<UserDocumentInProgressInput?> {
            return arrayOfNulls(size)
        }
    }

}
