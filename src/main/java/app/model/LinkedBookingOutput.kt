/*
 * Carries a booking id, its start and end calendars and a set of location ids through an Android
 * Parcel. writeToParcel writes the fields in a fixed order, with the set written as a count
 * followed by each string. The creator reads them back in that same order, so any change to one
 * side must be mirrored on the other.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

data class LinkedBookingOutput(val bookingId: String,
                               val startDate: Calendar,
                               val endDate: Calendar,
                               val locationIds: Set<String>) : Parcelable {
	companion object {
		@JvmField
		val CREATOR = LinkedBookingOutputCreator()
	}

	override fun describeContents() = 0
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.apply {
			writeString(bookingId)
			writeSerializable(startDate)
			writeSerializable(endDate)
			// The size is written before the strings so the reader knows how many to take; an
			// empty set writes only a 0.
			locationIds.iterator().run {
				writeInt(locationIds.size)
				while (hasNext())
					writeString(next())
			}
		}
	}

	class LinkedBookingOutputCreator : Parcelable.Creator<LinkedBookingOutput> {
		override fun createFromParcel(source: Parcel): LinkedBookingOutput =
				source.run {
					val bookingId = readString()
					val startDate = readSerializable() as Calendar
					val endDate = readSerializable() as Calendar
					// The range end is read once, so a parcel holding 2, "a", "b" yields a
					// two-element set; equal strings would collapse into one entry.
					val locationIds = mutableSetOf<String>().apply {
						for(i in 0 until readInt())
							add(readString())
					}

					LinkedBookingOutput(bookingId = bookingId,
					                    startDate = startDate,
					                    endDate = endDate,
					                    locationIds = locationIds)
				}

		override fun newArray(size: Int) = arrayOfNulls<LinkedBookingOutput?>(size)
	}
}
