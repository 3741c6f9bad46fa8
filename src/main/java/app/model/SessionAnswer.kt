/*
 * Holds one answer option (optional numeric value, short text, text, color, sequence and alert
 * flag) and parcels it field by field, read back by the creator in the same order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class SessionAnswer(
    val numericalValue: Double?,
    val shortText: String?,
    val text: String,
    val color: String?,
    val sequence: Int,
    val alert: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null numericalValue is written as a lone 0; otherwise the reader expects a nonzero int
        // followed by the double.
        numericalValue?.let { writeOwnedDouble(dest, 1, it) } ?: kotlin.run { dest.writeInt(0) }
        dest.writeString(shortText)
        dest.writeString(text)
        dest.writeString(color)
        dest.writeInt(sequence)
        dest.writeInt(if (alert) 1 else 0)
    }

    class SessionAnswerCreator : Parcelable.Creator<SessionAnswer> {
        override fun createFromParcel(source: Parcel): SessionAnswer {
            return SessionAnswer(
                if (source.readInt() != 0) source.readDouble() else null,
                source.readString(),
                source.readString()!!,
                source.readString(),
                source.readInt(),
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SessionAnswer?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = SessionAnswerCreator()
    }
}
