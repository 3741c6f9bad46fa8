package app.model

import android.os.Parcel
import android.os.Parcelable

data class OrganizationChangeInput(
    val organizationId: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The parcel holds only this string. createFromParcel reads it back with !!, so a null stored
     * here throws on read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(organizationId)
    }

    companion object {
        /**
         * An object of type Creator must be present with the name CREATOR.
         * If this is not present the object passed through the Intent will not be found!!!!!!!!
         */
        @JvmField
        val CREATOR: Parcelable.Creator<OrganizationChangeInput?> = object : Parcelable.Creator<OrganizationChangeInput?> {
            override fun createFromParcel(parcel: Parcel): OrganizationChangeInput {
                return OrganizationChangeInput(
                    parcel.readString()!!
                )
            }

            // Slots start as null, which is why the Creator uses a nullable element type.
            override fun newArray(size: Int): Array<OrganizationChangeInput?> {
                return arrayOfNulls<OrganizationChangeInput?>(size)
            }
        }
    }
}
