/*
 * Stores a translation, scale and rotation, parcelled as four doubles in the order translateX,
 * translateY, scale, rotate. Changing that order on only one side would swap values on the way
 * back.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class Transform(val translateX: Double, val translateY: Double, val scale: Double, val rotate: Double) :
    Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(translateX)
        parcel.writeDouble(translateY)
        parcel.writeDouble(scale)
        parcel.writeDouble(rotate)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static field that Android looks up to rebuild the
     * object from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<Transform> {
        override fun createFromParcel(parcel: Parcel): Transform {
            return Transform(parcel)
        }

        override fun newArray(size: Int): Array<Transform?> {
            return arrayOfNulls(size)
        }
    }
}
