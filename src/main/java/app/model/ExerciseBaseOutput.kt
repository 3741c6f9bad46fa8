/*
 * Carries one exercise's summary fields across Android component or process boundaries by
 * flattening them into a Parcel and rebuilding them through CREATOR. The writer and
 * createFromParcel must agree exactly on field order, because strings and ints are read back in
 * the sequence they were written. Enums travel as their constant names, and each nullable enum is
 * preceded by an int presence flag.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class ExerciseBaseOutput(
    val title: String,
    val duration: Int,
    val sportId: SportType,
    val locale: String?,
    val exercise: String?,
    val visibility: Visibility?,
    val source: AccountType?,
    val deleted: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(duration)
        parcel.writeString(sportId.name)
        parcel.writeString(locale)
        parcel.writeString(exercise)
        // A flag of 1 before the name lets the reader tell a present visibility from an absent
        // one; writing 0 alone means no name follows.
        if (visibility != null) {
            parcel.writeInt(1)
            parcel.writeString(visibility.name)
        } else {
            parcel.writeInt(0)
        }
        if (source != null) {
            parcel.writeInt(1)
            parcel.writeString(source.name)
        } else {
            parcel.writeInt(0)
        }
        // Booleans are stored as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (deleted) 1 else 0)
    }

    companion object {
        /**
         * An object of type Creator must be present with the name CREATOR.
         * If this is not present the object passed through the Intent will not be found!!!!!!!!
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ExerciseBaseOutput?> = object : Parcelable.Creator<ExerciseBaseOutput?> {
            override fun createFromParcel(parcel: Parcel): ExerciseBaseOutput {
                return ExerciseBaseOutput(
                    parcel.readString()!!,
                    parcel.readInt(),
                    enumValueOf<SportType>(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) enumValueOf<Visibility>(parcel.readString()!!) else null,
                    if (parcel.readInt() != 0) enumValueOf<AccountType>(parcel.readString()!!) else null,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<ExerciseBaseOutput?> {
                return arrayOfNulls<ExerciseBaseOutput?>(size)
            }
        }
    }
}
