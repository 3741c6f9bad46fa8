/*
 * Holds the same sport and context key as SessionTypes but refers to session types only by id
 * string. writeToParcel writes sport name, context name, the id list and the default id, and
 * CREATOR reads them back in that same order.
 */
package app.calendar

import android.os.Parcel
import android.os.Parcelable
import app.model.enums.SportType

data class SessionTypesAssociation (
        val sport: SportType,
        val context: SessionTypes.SessionContext,
        val typesIds: List<String>,
        val defaultTypeId: String
) : Timestamped(), Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(sport.name)
        writeString(context.name)
        // writeStringList stores the list length ahead of the strings, which createStringArrayList
        // uses to rebuild a new ArrayList; the read side then asserts the result is non-null.
        writeStringList(typesIds)
        writeString(defaultTypeId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SessionTypesAssociation> =
                object : Parcelable.Creator<SessionTypesAssociation> {
            override fun createFromParcel(parcel: Parcel) = SessionTypesAssociation(
                    SportType.valueOf(parcel.readString()!!),
                    SessionTypes.SessionContext.valueOf(parcel.readString()!!),
                    parcel.createStringArrayList()!!,
                    parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<SessionTypesAssociation?>(size)
        }
    }
}
