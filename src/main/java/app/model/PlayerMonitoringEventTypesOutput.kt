/*
 * Wraps a set of player monitoring event types for Parcel transport: the writer emits an element
 * count and then each element, and the creator rebuilds an insertion-ordered set from them.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.util.LinkedHashSet

data class PlayerMonitoringEventTypesOutput(
    val types: Set<PlayerMonitoringEventType>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Iterates whatever writeSizeAndIterator returns, writing each element with flags 0 after
        // the count the reader expects first.
        writeSizeAndIterator(types, dest).forEach { it.writeToParcel(dest, 0) }
    }

    class PlayerMonitoringEventTypesOutputCreator : Parcelable.Creator<PlayerMonitoringEventTypesOutput> {
        override fun createFromParcel(source: Parcel): PlayerMonitoringEventTypesOutput {
            // The element count is written ahead of the elements
            var size = source.readInt()
            // Sized to the count and insertion-ordered, so elements come back in parcel order;
            // equal elements would collapse into one entry.
            val set = LinkedHashSet<PlayerMonitoringEventType>(size)
            // Counts down to zero, reading one element per pass; a count of 0 yields an empty set.
            while (size != 0) {
                set.add(PlayerMonitoringEventType.CREATOR.createFromParcel(source) as PlayerMonitoringEventType)
                size--
            }
            return PlayerMonitoringEventTypesOutput(set)
        }

        override fun newArray(size: Int): Array<PlayerMonitoringEventTypesOutput?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = PlayerMonitoringEventTypesOutputCreator()
    }
}
