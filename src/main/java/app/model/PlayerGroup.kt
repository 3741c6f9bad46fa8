/*
 * Carries a player group's subscription id, group id and name between Android components by
 * writing the three strings to a Parcel and reading them back in the same order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Player group.
 */
data class PlayerGroup(val accountSubscriptionId: String, val groupId: String, val name: String) : Parcelable {

    /**
     * Reads the strings in the order writeToParcel wrote them, and the !! throws if any of them
     * comes back null.
     */
    protected constructor(parcel: Parcel) : this(parcel.readString()!!,parcel.readString()!!, parcel.readString()!!)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accountSubscriptionId)
        dest.writeString(groupId)
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<PlayerGroup?> {
        override fun createFromParcel(parcel: Parcel): PlayerGroup? {
            return PlayerGroup(parcel)
        }

        override fun newArray(size: Int): Array<PlayerGroup?> {
            return arrayOfNulls(size)
        }
    }
}
