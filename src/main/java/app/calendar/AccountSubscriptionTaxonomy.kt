/*
 * Moves a subscription taxonomy entry through Android Parcels. writeToParcel writes id,
 * accountSubscriptionId and value as strings, and CREATOR reads them back in that same order.
 */
package app.calendar

import android.os.Parcel
import android.os.Parcelable

/**
 * Representation of a subscription taxonomy
 */
data class AccountSubscriptionTaxonomy(
    val id: String,
    val accountSubscriptionId: String,
    val value: String
) : Timestamped(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(id)
            writeString(accountSubscriptionId)
            writeString(value)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AccountSubscriptionTaxonomy> {
            override fun createFromParcel(parcel: Parcel): AccountSubscriptionTaxonomy {
                // Reads must mirror the write order. A swap on one side would silently exchange
                // fields, because all three are plain strings. A null string throws
                // NullPointerException at !!.
                return AccountSubscriptionTaxonomy(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<AccountSubscriptionTaxonomy?> {
                return arrayOfNulls(size)
            }
        }
    }
}
