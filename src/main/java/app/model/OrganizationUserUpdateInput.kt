/*
 * Carries a set of organization identifiers across Android component or process boundaries by
 * flattening it into a Parcel and rebuilding it in the same order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Organization user update.
 */
data class OrganizationUserUpdateInput(
    val organizations: Set<String>
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<OrganizationUserUpdateInput> {
        override fun createFromParcel(parcel: Parcel): OrganizationUserUpdateInput {
            // Reads back what writeToParcel wrote: first the element count, then that many
            // strings, into a LinkedHashSet sized up front so iteration keeps the written order.
            return OrganizationUserUpdateInput(
                organizations = parcel.readInt().let { size ->
                    LinkedHashSet<String?>(size).apply {
                        repeat(size) { add(parcel.readString()) }
                    } as Set<String>
                }
            )
        }

        override fun newArray(size: Int): Array<OrganizationUserUpdateInput?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "MaifOrganizationUserUpdateInput(organizations=$organizations)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(organizations.size)
        organizations.forEach {
            parcel.writeString(it)
        }
    }
}
