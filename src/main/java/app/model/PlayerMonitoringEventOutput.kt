/*
 * Holds one monitoring event, including a map of player details keyed by string, and flattens it
 * into a Parcel and back. writeToParcel and createFromParcel must walk the fields in the same
 * sequence. The map is encoded as a count followed by alternating keys and nested UserLightOutput
 * payloads, so both sides depend on that layout.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

import java.util.Calendar

data class PlayerMonitoringEventOutput(
    val id: String,
    val createdBy: String,
    val playerInfos: Map<String, UserLightOutput>,
    val type: String,
    val date: Calendar,
    val duration: Int,
    val questionnaireId: String,
    val title: String,
    val description: String?,
    val recurrentEventId: String?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayerMonitoringEventOutput> =
            object : Parcelable.Creator<PlayerMonitoringEventOutput> {
                override fun createFromParcel(parcel: Parcel) =
                    PlayerMonitoringEventOutput(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        mutableMapOf<String, UserLightOutput>().apply {
                            // The count read here decides how many key/value pairs are consumed.
                            // For example, a count of 2 reads key, user, key, user before moving
                            // on to type.
                            repeat(parcel.readInt()) {
                                put(parcel.readString()!!, UserLightOutput.CREATOR.createFromParcel(parcel))
                            }
                        },
                        parcel.readString()!!,
                        parcel.readSerializable() as Calendar,
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString(),
                    )

                override fun newArray(size: Int) = arrayOfNulls<PlayerMonitoringEventOutput?>(size)
            }
    }

    override fun describeContents() = 0
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(id)
        parcel.writeString(createdBy)
        parcel.writeInt(playerInfos.size)
        playerInfos.forEach {
            parcel.writeString(it.key)
            // Each value is written inline by its own writeToParcel with no length marker, so the
            // reader must consume exactly what that call wrote.
            it.value.writeToParcel(parcel, 0)
        }
        parcel.writeString(type)
        parcel.writeSerializable(date)
        parcel.writeInt(duration)
        parcel.writeString(questionnaireId)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(recurrentEventId)
    }
}
