/*
 * Describes, for one sport and session context, the available session types and which one is the
 * default, with hand-written Parcelable support. writeToParcel writes sport and context by enum
 * name, then a count followed by each type, then the default type. CREATOR reads these fields back
 * in exactly that order, so both sides must change together. Each nested SessionType writes its
 * three strings in field order and reads them back the same way.
 */
package app.calendar

import android.os.Parcel
import android.os.Parcelable
import app.model.enums.SportType
import java.util.ArrayList

data class SessionTypes (
        val sport: SportType,
        val context: SessionContext,
        val types: List<SessionType>,
        val defaultType: SessionType
) : Timestamped(), Parcelable {
    data class SessionType (
            val id: String,
            val name: String,
            val svg: String
    ) : Parcelable {
        override fun toString(): String = "Type(id=$id, name=$name, svg=$svg)"

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
            writeString(id)
            writeString(name)
            writeString(svg)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SessionType> = object : Parcelable.Creator<SessionType> {
                // Each readString()!! throws if that field was written as null, and the three
                // reads must match writeToParcel's id, name, svg order or fields end up swapped.
                override fun createFromParcel(parcel: Parcel) = SessionType(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!
                )
                override fun newArray(size: Int) = arrayOfNulls<SessionType>(size)
            }
        }
    }

    enum class SessionContext {
        TRAINING,
        PLAYER_SESSION
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(sport.name)
        writeString(context.name)

        // The count tells createFromParcel how many SessionType records to read before the default
        // type; for example two types give writeInt(2), then six strings, then three more for the
        // default.
        writeInt(types.size)
        types.forEach { it.writeToParcel(this, flags) }

        defaultType.writeToParcel(this, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SessionTypes> = object : Parcelable.Creator<SessionTypes> {
            override fun createFromParcel(parcel: Parcel) = SessionTypes(
                    SportType.valueOf(parcel.readString()!!),
                    SessionContext.valueOf(parcel.readString()!!),
                    run {
                        val size = parcel.readInt()
                        val r = ArrayList<SessionType>(size)
                        repeat(size) {
                            r.add(SessionType.CREATOR.createFromParcel(parcel))
                        }
                        r
                    },
                    SessionType.CREATOR.createFromParcel(parcel)
            )
            override fun newArray(size: Int) = arrayOfNulls<SessionTypes?>(size)
        }
    }
}
