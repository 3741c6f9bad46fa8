/*
 * Document is a parcelable, timestamped media item with playback progress. writeToParcel emits
 * each field in a fixed sequence, and the CREATOR reads them back in the same sequence. The media
 * type is stored as its enum constant name, and booleans are stored as 1 or 0.
 */
package app.calendar

import android.os.Parcel
import android.os.Parcelable
import app.model.media.MediaType

data class Document(
    val id: String,
    val title: String,
    val description: String?,
    val contentUrl: String,
    val type: MediaType,
    val isImportant: Boolean,
    val viewsCount: Int,
    val author: String?,
    val illustrationUrl: String?,
    val importantIllustrationUrl: String?,
    val durationMs: Long,
    val inProgressPositionMs: Long,
    val seen: Boolean
) : Parcelable, Timestamped() {

    companion object {
        @Suppress("UNUSED")
        @JvmField
        val CREATOR = object : Parcelable.Creator<Document> {
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                Document(
                    id = readString()!!,
                    title = readString()!!,
                    description = readString(),
                    contentUrl = readString()!!,
                    type = MediaType.valueOf(readString()!!),
                    isImportant = readInt() != 0,
                    viewsCount = readInt(),
                    author = readString(),
                    illustrationUrl = readString(),
                    importantIllustrationUrl = readString(),
                    durationMs = readLong(),
                    inProgressPositionMs = readLong(),
                    seen = readInt() != 0
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<Document>(size)

        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(description)
        out.writeString(contentUrl)
        out.writeString(type.name)
        // The flag is written as 1 for true and 0 for false. The reader treats any nonzero value
        // as true.
        out.writeInt(if (isImportant) 1 else 0)
        out.writeInt(viewsCount)
        out.writeString(author)
        out.writeString(illustrationUrl)
        out.writeString(importantIllustrationUrl)
        out.writeLong(durationMs)
        out.writeLong(inProgressPositionMs)
        out.writeInt(if (seen) 1 else 0)
    }
}
