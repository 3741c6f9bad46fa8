package app.model

import android.os.Parcel

/**
 * Parcel helpers the models share: a collection is written as its size and then its elements,
 * a nullable number as a presence flag and then its value.
 */
internal object ParcelSetWriter {
    /** Writes the size and returns the iterator the caller writes the elements with. */
    fun <T> writeSizeAndIterate(items: Collection<T>, parcel: Parcel): Iterator<T> {
        parcel.writeInt(items.size)
        return items.iterator()
    }

    fun <T> sizedIterator(items: Collection<T>, parcel: Parcel): Iterator<T> = writeSizeAndIterate(items, parcel)

    fun <T> writeSet(items: Collection<T>, parcel: Parcel): Iterator<T> = writeSizeAndIterate(items, parcel)
}

internal fun <T> writeSizeAndIterator(items: Collection<T>, parcel: Parcel): Iterator<T> =
    ParcelSetWriter.writeSizeAndIterate(items, parcel)

internal object ParcelIntegerWriter {
    fun write(parcel: Parcel, flag: Int, value: Int) {
        parcel.writeInt(flag)
        parcel.writeInt(value)
    }
}

internal object ParcelDoubleWriter {
    fun write(parcel: Parcel, flag: Int, value: Double) {
        parcel.writeInt(flag)
        parcel.writeDouble(value)
    }
}

internal fun writeOwnedDouble(parcel: Parcel, flag: Int, value: Double) = ParcelDoubleWriter.write(parcel, flag, value)
