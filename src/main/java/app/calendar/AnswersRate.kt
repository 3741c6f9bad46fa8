/*
 * Parcels an event's optional pre and post answer rates. writeToParcel writes the event id, then
 * each rate as a presence int that may be followed by its value. createFromParcel consumes that
 * same sequence, so the two must stay in step.
 */
package app.calendar

import android.os.Parcel
import android.os.Parcelable

data class AnswersRate(
    val eventId: String,
    val pre: Int?,
    val post: Int?
): Timestamped(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(eventId)
            // A leading 0 marks a missing value, 1 a present one followed by it
            pre.also {
                if (it == null) writeInt(0)
                else {
                    writeInt(1)
                    writeInt(it)
                }
            }
            post.also {
                if (it == null) writeInt(0)
                else {
                    writeInt(1)
                    writeInt(it)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AnswersRate>{
            override fun createFromParcel(parcel: Parcel): AnswersRate {
                // Example: pre = 3, post = null writes eventId, 1, 3, 0. On read, the first int 1
                // leads to a second read of 3, then 0 gives null. Kotlin evaluates arguments left
                // to right, which keeps this order.
                return AnswersRate(
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<AnswersRate?> {
                return arrayOfNulls(size)
            }

        }
    }
}
