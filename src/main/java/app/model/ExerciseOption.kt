/*
 * Carries an exercise option's descriptive settings and flattens them into an Android Parcel and
 * back. writeToParcel writes every field in declaration order, and createFromParcel reads them
 * back in that exact order by position, so any change to one must be copied into the other.
 * Nullable strings go in directly, while each nullable Int and the ActivityLevel enum gets an int
 * presence flag in front.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class ExerciseOption(
        val objective: String?,
        val material: String?,
        val installation: String?,
        val dimensions: String?,
        val criteria: String?,
        val seriesCount: Int?,
        val effortRecoveryTime: String?,
        val seriesRecoveryDuration: String?,
        val effortDuration: String?,
        val repetitionCount: Int?,
        val recoveryNature: ActivityLevel?,
        val playerCount: Int?,
        val advice: String?,
        val variable: String?,
        val pedagogicMethod: String?,
        val checklist: String?,
        val purpose: String?,
        val exerciseDescription: String?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(objective)
        dest.writeString(material)
        dest.writeString(installation)
        dest.writeString(dimensions)
        dest.writeString(criteria)
        // writeInt cannot carry null, so a 1 flag is followed by the value and a 0 flag stands
        // alone; writeString already handles null, so the string fields need no flag.
        dest.writeInt(if (seriesCount != null) 1 else 0)
        seriesCount?.let { dest.writeInt(it) }
        dest.writeString(effortRecoveryTime)
        dest.writeString(seriesRecoveryDuration)
        dest.writeString(effortDuration)
        dest.writeInt(if (repetitionCount != null) 1 else 0)
        repetitionCount?.let { dest.writeInt(it) }
        dest.writeInt(if (recoveryNature != null) 1 else 0)
        // The enum goes into the parcel as its constant name; on reading, ActivityLevel.valueOf
        // throws IllegalArgumentException if that name matches no constant.
        recoveryNature?.let { dest.writeString(it.name) }
        dest.writeInt(if (playerCount != null) 1 else 0)
        playerCount?.let { dest.writeInt(it) }
        dest.writeString(advice)
        dest.writeString(variable)
        dest.writeString(pedagogicMethod)
        dest.writeString(checklist)
        dest.writeString(purpose)
        dest.writeString(exerciseDescription)
    }

    /**
     * Zero reports that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ExerciseOption> {
        /**
         * Arguments are positional and follow the write order. For example, if seriesCount was
         * null, the stream holds flag 0 and the next read is already effortRecoveryTime's string,
         * with no value in between.
         */
        override fun createFromParcel(source: Parcel): ExerciseOption = ExerciseOption(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt().let { if (it != 0) source.readInt() else null },
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt().let { if (it != 0) source.readInt() else null },
                source.readInt().let { if (it != 0) ActivityLevel.valueOf(source.readString()!!) else null },
                source.readInt().let { if (it != 0) source.readInt() else null },
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
        )

        /**
         * Supplies the typed array the Parcelable framework needs when unparcelling arrays of this
         * class.
         */
        override fun newArray(size: Int): Array<ExerciseOption?> = arrayOfNulls(size)
    }
}
