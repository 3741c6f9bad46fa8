/*
 * Carries one account subscription questionnaire across Android Parcels. writeToParcel writes the
 * ten properties in declaration order, and CREATOR.createFromParcel reads them back in that same
 * order, so both sides must change together.
 */
package app.calendar

import android.os.Parcel
import android.os.Parcelable
import app.api.model.ImportMode
import app.api.model.RecipientType
import app.api.model.SessionType2

/**
 * Represents the questionnaire of an account subscription.
 */
data class AccountSubscriptionQuestionnaire(
    val id: String,
    val accountSubscriptionId: String,
    val name: String,
    val context: SessionType2,
    val type: ImportMode,
    val audience: RecipientType,
    val teamId: String?,
    val isUsed: Boolean,
    val isDefault: Boolean,
    val isEnabled: Boolean
) : Timestamped(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(id)
            writeString(accountSubscriptionId)
            writeString(name)
            // Enums are stored by constant name. On read, valueOf throws IllegalArgumentException
            // if a constant was renamed or removed after the parcel was written.
            writeString(context.name)
            writeString(type.name)
            writeString(audience.name)
            // teamId is the only nullable string. Its matching read has no !!, so null survives
            // the round trip.
            writeString(teamId)
            // Flags are written as 1 or 0, and the reader counts any nonzero int as true.
            writeInt(if (isUsed) 1 else 0)
            writeInt(if (isDefault) 1 else 0)
            writeInt(if (isEnabled) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AccountSubscriptionQuestionnaire> {
            override fun createFromParcel(parcel: Parcel): AccountSubscriptionQuestionnaire {
                // Each !! read throws NullPointerException if a string arrives null.
                return AccountSubscriptionQuestionnaire(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    SessionType2.valueOf(parcel.readString()!!),
                    ImportMode.valueOf(parcel.readString()!!),
                    RecipientType.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<AccountSubscriptionQuestionnaire?> {
                return arrayOfNulls(size)
            }
        }
    }
}
