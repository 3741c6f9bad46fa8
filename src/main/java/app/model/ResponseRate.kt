/*
 * Holds two optional pre and post rates and parcels each one as a presence flag followed by the
 * value when present.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class ResponseRate(
    val pre: Int?,
    val post: Int?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable value is preceded by a presence flag (1 = present, 0 = null)
        if (pre != null) {
            dest.writeInt(1)
            dest.writeInt(pre)
        } else {
            dest.writeInt(0)
        }
        if (post != null) {
            dest.writeInt(1)
            dest.writeInt(post)
        } else {
            dest.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ResponseRate> {
        /**
         * The reads follow the write order. For example, pre = null and post = 5 are written as 0,
         * 1, 5: the first flag 0 gives null, and the next flag 1 leads to reading 5.
         */
        override fun createFromParcel(source: Parcel): ResponseRate = ResponseRate(
            source.readInt().let { if (it == 0) null else source.readInt() },
            source.readInt().let { if (it == 0) null else source.readInt() }
        )

        override fun newArray(size: Int): Array<ResponseRate?> = arrayOfNulls(size)
    }
}
