/*
 * Bundles a set of training session types with the id of the default one and parcels them: types
 * first, then defaultId, which the parcel constructor reads back in that order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class TrainingSessionTypesOutput(val types: Set<TrainingSessionTypeOutput>, val defaultId: String) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { size ->
            var remaining = size
            // A LinkedHashSet keeps the order in which the types arrive, and an entry equal to one
            // already read is dropped.
            val types = LinkedHashSet<TrainingSessionTypeOutput>(size)
            while (remaining != 0) {
                types.add(TrainingSessionTypeOutput.CREATOR.createFromParcel(parcel))
                remaining -= 1
            }
            types
        },
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Elements come from the iterator that ParcelSetWriter.sizedIterator returns for types and
        // this parcel; the constructor expects an int count ahead of them.
        val iterator = ParcelSetWriter.sizedIterator(types, parcel)
        while (iterator.hasNext()) {
            (iterator.next() as TrainingSessionTypeOutput).writeToParcel(parcel, 0)
        }
        parcel.writeString(defaultId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TrainingSessionTypesOutput> {
        override fun createFromParcel(parcel: Parcel): TrainingSessionTypesOutput {
            return TrainingSessionTypesOutput(parcel)
        }

        override fun newArray(size: Int): Array<TrainingSessionTypesOutput?> {
            return arrayOfNulls(size)
        }
    }
}
