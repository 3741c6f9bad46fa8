/*
 * Moves a monitoring event definition through a Parcel. It writes strings, a serialized Calendar,
 * an int duration and a set of player ids, then reads them back in the identical order. Nullable
 * strings need no marker here because writeString and readString carry null themselves. The
 * players set is written after its size through ParcelSetWriter.writeSet and is rebuilt from the
 * int count read first.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

data class PlayerMonitoringEventInput(
    val type: String,
    val date: Calendar,
    val duration: Int,
    val questionnaireId: String,
    val title: String,
    val description: String?,
    val recurrentEventId: String?,
    val players: Set<String>
    ):Parcelable {
        override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        // The Calendar goes through Java serialization, and createFromParcel casts the result of
        // readSerializable back to Calendar.
        dest.writeSerializable(date)
        dest.writeInt(duration)
        dest.writeString(questionnaireId)
        dest.writeString(title)
        // description and recurrentEventId may be null; the reader keeps them nullable and does
        // not assert them.
        dest.writeString(description)
        dest.writeString(recurrentEventId)
        val iterator = ParcelSetWriter.writeSet(players, dest)
        while (iterator.hasNext()) {
            val value = iterator.next()
            dest.writeString(value)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayerMonitoringEventInput> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<PlayerMonitoringEventInput> {
        override fun createFromParcel(source: Parcel): PlayerMonitoringEventInput {
            val type = source.readString()!!
                val date = source.readSerializable() as Calendar
                val duration = source.readInt()
                val questionnaireId = source.readString()!!
                val title = source.readString()!!
                val description = source.readString()
                val recurrentEventId = source.readString()
                val setSize: Int = source.readInt()
                val players = LinkedHashSet<String>(setSize)
                // When setSize is 0 the range is 0..-1, which is empty, so no strings are read.
                // When it is 3, indices 0, 1 and 2 are read.
                for (index in 0..setSize - 1) {
                    // A null player id in the parcel makes reading throw here.
                    val value = source.readString()!!
                    players += value
                }
                return PlayerMonitoringEventInput(type,
                    date,
                    duration,
                    questionnaireId,
                    title,
                    description,
                    recurrentEventId,
                    players)
        }

        override fun newArray(size: Int): Array<PlayerMonitoringEventInput?> {
            return arrayOfNulls(size)
        }
    }
}
