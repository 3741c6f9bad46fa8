/*
 * Pairs an optional attachment URL with an optional inline Attachment for Parcel transport,
 * writing the URL as a string and the attachment as a presence flag followed by its own fields.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class AttachmentInput(
    val attachmentUrl: String?,
    val attachment: Attachment?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(attachmentUrl)
        // Writes 1 and then the attachment's three strings when present, or only 0 when null, so
        // the reader knows whether to consume them.
        attachment?.also {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
    }

    class AttachmentInputCreator : Parcelable.Creator<AttachmentInput> {
        override fun createFromParcel(source: Parcel): AttachmentInput {
            return AttachmentInput(
                source.readString(),
                if (source.readInt() != 0) Attachment.CREATOR.createFromParcel(source) else null
            )
        }

        override fun newArray(size: Int): Array<AttachmentInput?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = AttachmentInputCreator()
    }
}
