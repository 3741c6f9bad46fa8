/*
 * Parcels a set of SignInUser values as a count followed by each user's own encoding, and rebuilds
 * the set by reading that many users.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.util.LinkedHashSet

data class MultiUserSignInOutput (val users: Set<SignInUser>) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // size first, then each user
        parcel.writeInt(users.size)
        for (user in users) {
            user.writeToParcel(parcel, 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<MultiUserSignInOutput> {
        override fun createFromParcel(parcel: Parcel): MultiUserSignInOutput {
            var count = parcel.readInt()
            // LinkedHashSet keeps the parcelled order and takes the count as its initial capacity;
            // an empty output writes 0 and reads back an empty set.
            val set = LinkedHashSet<SignInUser>(count)
            while (count != 0) {
                set.add(SignInUser.CREATOR.createFromParcel(parcel))
                count--
            }
            return MultiUserSignInOutput(set)
        }

        override fun newArray(size: Int) = arrayOfNulls<MultiUserSignInOutput>(size)
    }
}
