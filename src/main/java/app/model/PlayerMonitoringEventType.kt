/*
 * Parcels the three strings in the order id, label, svg, and CREATOR reads them back in that same
 * order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

/** One monitoring event type as the server lists it; the repository keeps it as a PlayerMonitoringType. */
data class PlayerMonitoringEventType(
    val id: String,
    val label: String,
    val svg: String,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(label)
        writeString(svg)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlayerMonitoringEventType> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // The `!!` assertions hold for parcels written by writeToParcel, which only writes
            // non-null fields; a null string in the parcel throws NullPointerException here.
            return@with PlayerMonitoringEventType(
                id = this.readString()!!,
                label = this.readString()!!,
                svg = this.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<PlayerMonitoringEventType?> {
            return arrayOfNulls(size)
        }
    }
}
