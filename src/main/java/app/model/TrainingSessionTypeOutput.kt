/*
 * Holds a training session type's id, label and svg text, and moves them through an Android Parcel
 * as three strings written and read in the same order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class TrainingSessionTypeOutput(
    val id: String,
    val label: String,
    val svg: String,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(label)
        writeString(svg)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TrainingSessionTypeOutput> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            return@with TrainingSessionTypeOutput(
                id = this.readString()!!,
                label = this.readString()!!,
                svg = this.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<TrainingSessionTypeOutput?> {
            return arrayOfNulls(size)
        }
    }
}
