/*
 * Parcelable booking-link settings made of two minute offsets and a set of location ids. The ids
 * are written as a count followed by each id.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.util.LinkedHashSet

data class LinkedBookingInput(
	val offsetBeforeInMin: Int,
	val offsetAfterInMin: Int,
	val locationIds: Set<String>
) : Parcelable {
	override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
		writeInt(offsetBeforeInMin)
		writeInt(offsetAfterInMin)
		// Id count first, then each id
		writeInt(locationIds.size)
		for (locationId in locationIds) {
			writeString(locationId)
		}
	}

	override fun describeContents(): Int = 0

	companion object {
		@JvmField val CREATOR = object : Parcelable.Creator<LinkedBookingInput> {
			override fun createFromParcel(source: Parcel) = with(source) {
				LinkedBookingInput(
					readInt(),
					readInt(),
					readInt().let { count ->
						LinkedHashSet<String>(count).apply {
							repeat(count) { add(readString()!!) }
						}
					}
				)
			}

			override fun newArray(size: Int): Array<LinkedBookingInput?> = arrayOfNulls(size)
		}
	}
}
