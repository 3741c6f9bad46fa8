/*
 * Sends a questionnaire's id, context, label and page mode through a Parcel as four strings, with
 * the mode written by its constant name.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class Questionnaire(val id: String,
                         val context: String,
                         val label: String,
                         val typeId:QuestionnairePageMode
) : Parcelable {
	companion object {
		@JvmField val CREATOR = QuestionnaireCreator()
	}

	override fun describeContents() = 0
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.run {
			writeString(id)
			writeString(context)
			writeString(label)
			// The creator turns this name back into a QuestionnairePageMode with valueOf, so the
			// value must match a constant name exactly.
			writeString(typeId.name)
		}
	}

	class QuestionnaireCreator : Parcelable.Creator<Questionnaire> {
		override fun createFromParcel(source: Parcel): Questionnaire = source.run {
			Questionnaire(
					readString(),
					readString(),
					readString(),
					QuestionnairePageMode.valueOf(readString()))
		}

		override fun newArray(size: Int) = arrayOfNulls<Questionnaire?>(size)
	}
}
