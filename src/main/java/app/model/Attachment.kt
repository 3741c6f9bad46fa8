/*
 * Holds an attachment's content, MIME type and optional filename, and flattens it to an Android
 * Parcel as three strings that the nested creator reads back in the same order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class Attachment(
    val content: String,
    val mimeType: String,
    val filename: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(content)
        dest.writeString(mimeType)
        dest.writeString(filename)
    }

    class AttachmentCreator : Parcelable.Creator<Attachment> {
        override fun createFromParcel(source: Parcel): Attachment {
            // Reads in write order; a null content or mimeType fails the non-null assertion and
            // throws, while filename may stay null.
            return Attachment(source.readString()!!, source.readString()!!, source.readString())
        }

        override fun newArray(size: Int): Array<Attachment?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = AttachmentCreator()
    }
}
