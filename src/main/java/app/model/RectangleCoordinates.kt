/*
 * Parcels four corner Points as four Point records back to back, using Point's own writer and
 * creator.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class RectangleCoordinates (val northEast: Point, val northWest: Point, val southEast: Point, val southWest: Point) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Every field is a Point, so this order must match the reads below; swapping two lines
        // would swap corners without any error.
        northEast.writeToParcel(dest, 0)
        northWest.writeToParcel(dest, 0)
        southEast.writeToParcel(dest, 0)
        southWest.writeToParcel(dest, 0)
    }

    companion object CREATOR : Parcelable.Creator<RectangleCoordinates> {
        override fun createFromParcel(parcel: Parcel): RectangleCoordinates {
            val creator = Point.CREATOR
            // Arguments evaluate left to right, so the reads follow the write order.
            return RectangleCoordinates(creator.createFromParcel(parcel), creator.createFromParcel(parcel),
                creator.createFromParcel(parcel), creator.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<RectangleCoordinates?> {
            return arrayOfNulls(size)
        }
    }
}
