/*
 * Parcels a latitude and longitude pair as two doubles, read back in the order they were written.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class Point(val latitude: Double,
                 val longitude: Double) : Parcelable {
	companion object {
		@JvmField val CREATOR = PointCreator()
	}

	override fun describeContents() = 0
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.run {
			writeDouble(latitude)
			writeDouble(longitude)
		}
	}

	class PointCreator : Parcelable.Creator<Point> {
		override fun createFromParcel(source: Parcel): Point {
			// The first read is latitude because arguments evaluate in order; swapping the writes
			// would swap the coordinates.
			return Point(source.readDouble(), source.readDouble())
		}

		override fun newArray(size: Int) = arrayOfNulls<Point?>(size)
	}
}
