/*
 * Carries an answer's id and optional text, written to a Parcel as two strings and read back in
 * the same order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class PlayerAnswerInput(
    val id: String,
    val text: String?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(text)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PlayerAnswerInput> {
        /**
         * The id is asserted non-null on reading, while text may come back null.
         */
        override fun createFromParcel(source: Parcel) = PlayerAnswerInput(
                source.readString()!!,
                source.readString()
        )
        override fun newArray(size: Int): Array<PlayerAnswerInput?> = arrayOfNulls(size)
    }
}
