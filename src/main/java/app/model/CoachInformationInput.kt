/*
 * Carries coach profile fields between Android components as a Parcelable. writeToParcel flattens
 * the fields in a fixed order, and CREATOR.createFromParcel reads them back in that same order, so
 * both lists must change together.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

data class CoachInformationInput(
	val firstName: String,
	val lastName: String,
	val birthDate: Calendar?,
	val mobile: String?,
	val zipCode: String?,
	val locale: String,
	val countryCode: String,
	val newsLetterAccepted: Boolean,
	val adress: String?,
	val landline: String?,
	val gender: Gender?
) : Parcelable {
	override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
		writeString(firstName)
		writeString(lastName)
		writeSerializable(birthDate)
		writeString(mobile)
		writeString(zipCode)
		writeString(locale)
		writeString(countryCode)
		// The Boolean is stored as 1 or 0 and read back as readInt() != 0.
		writeInt(if (newsLetterAccepted) 1 else 0)
		writeString(adress)
		writeString(landline)
		// Gender is written as a presence flag and then its enum name. On reading, valueOf runs
		// only when the flag is set, and a renamed constant breaks unparcelling.
		if (gender != null) {
			writeInt(1)
			writeString(gender.name)
		} else {
			writeInt(0)
		}
	}

	override fun describeContents(): Int = 0

	companion object {
		@JvmField val CREATOR = object : Parcelable.Creator<CoachInformationInput> {
			override fun createFromParcel(source: Parcel) = with(source) {
				CoachInformationInput(
					readString()!!,
					readString()!!,
					readSerializable() as Calendar?,
					readString(),
					readString(),
					readString()!!,
					readString()!!,
					readInt() != 0,
					readString(),
					readString(),
					if (readInt() != 0) Gender.valueOf(readString()!!) else null
				)
			}

			override fun newArray(size: Int): Array<CoachInformationInput?> = arrayOfNulls(size)
		}
	}
}
