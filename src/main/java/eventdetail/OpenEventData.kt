/*
 * Carries an event id and its date through a Parcel with a hand-written Parcelable.
 */
package eventdetail

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

data class OpenEventData(val eventId: String, val eventDate: Calendar) : Parcelable {
    override fun describeContents() = 0
    /**
     * Fields are written in the same order that createFromParcel reads them, so changing only one
     * side breaks unparceling.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(eventId)
        out.writeSerializable(eventDate)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OpenEventData> = object : Parcelable.Creator<OpenEventData> {
            // The !! throws if the id was null. The Calendar is read back as a Serializable and
            // cast.
            override fun createFromParcel(parcel: Parcel): OpenEventData =
                OpenEventData(
                    eventId = parcel.readString()!!,
                    eventDate = parcel.readSerializable() as Calendar
                )

            override fun newArray(size: Int): Array<OpenEventData?> = arrayOfNulls(size)
        }
    }
}
