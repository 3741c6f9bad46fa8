/*
 * Holds one exercise search result, flattens it into a Parcel for Android hand-off, and rebuilds
 * it in createFromParcel by reading the values back in exactly the write order. Strings go through
 * writeString and optional counts through a 1/0 presence flag. The creation date is stored as a
 * serialized Calendar and visibility by its enum name. The two nested objects are appended last
 * through their own parcel methods.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

data class SearchExerciseInfo(
    val id: String,
    val title: String,
    val description: String?,
    val duration: Int,
    val createdAt: Calendar,
    val visibility: Visibility,
    val objectives: String?,
    val materials: String?,
    val dimension: String?,
    val installation: String?,
    val criteria: String?,
    val effortDuration: String?,
    val repetitionCount: Int?,
    val seriesCount: Int?,
    val seriesRecoveryDuration: String?,
    val effortRecoveryTime: String?,
    val recoveryNature: String?,
    val locale: String?,
    val tactic3D: SearchExerciseTactic3D,
    val fffMetadata: FffMetadata,
) : Parcelable {
    /**
     * The parcel stores no field names, so inserting or reordering a write shifts every later read
     * in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(title)
        writeString(description)
        writeInt(duration)
        writeSerializable(createdAt)
        // Only the constant name is stored, and createFromParcel maps it back with
        // Visibility.valueOf, which throws if the reading side does not know that name.
        writeString(visibility.name)
        writeString(objectives)
        writeString(materials)
        writeString(dimension)
        writeString(installation)
        writeString(criteria)
        writeString(effortDuration)
        // Nullable values are preceded by a presence flag
        if (repetitionCount != null) {
            writeInt(1)
            writeInt(repetitionCount)
        } else {
            writeInt(0)
        }
        if (seriesCount != null) {
            writeInt(1)
            writeInt(seriesCount)
        } else {
            writeInt(0)
        }
        writeString(seriesRecoveryDuration)
        writeString(effortRecoveryTime)
        writeString(recoveryNature)
        writeString(locale)
        // Nested objects write straight into this same parcel, so their CREATORs must be called in
        // the same order when reading, with tactic3D before fffMetadata.
        tactic3D.writeToParcel(this, 0)
        fffMetadata.writeToParcel(this, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchExerciseInfo> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            return@with SearchExerciseInfo(
                id = this.readString()!!,
                title = this.readString()!!,
                description = this.readString(),
                duration = this.readInt(),
                createdAt = this.readSerializable()!! as Calendar,
                visibility = Visibility.valueOf(this.readString()!!),
                objectives = this.readString(),
                materials = this.readString(),
                dimension = this.readString(),
                installation = this.readString(),
                criteria = this.readString(),
                effortDuration = this.readString(),
                repetitionCount = if (readInt() != 0) readInt() else null,
                seriesCount = if (readInt() != 0) readInt() else null,
                seriesRecoveryDuration = this.readString(),
                effortRecoveryTime = this.readString(),
                recoveryNature = this.readString(),
                locale = this.readString(),
                tactic3D = SearchExerciseTactic3D.CREATOR.createFromParcel(this),
                fffMetadata = FffMetadata.CREATOR.createFromParcel(this),
            )
        }

        override fun newArray(size: Int): Array<SearchExerciseInfo?> {
            return arrayOfNulls(size)
        }
    }
}
