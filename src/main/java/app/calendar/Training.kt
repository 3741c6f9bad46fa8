/*
 * Holds one training session with its exercises and players, and lets Android pass it through a
 * Parcel. Training, Exercise and Player each write their fields in a fixed order in writeToParcel,
 * and each CREATOR reads them back in exactly that order, so the two sides must change together. A
 * nullable number is preceded by an int flag, where 0 means null and 1 means the value follows.
 * Exercises and players are nested inside the Training parcel by calling their own writeToParcel
 * and CREATOR directly.
 */
package app.calendar

import android.os.Parcel
import android.os.Parcelable
import app.model.LinkedBookingOutput
import app.model.TaxonomyTag
import app.model.enums.AttendanceStatus
import java.util.Calendar

data class Training(
    val id: String,
    val title: String,
    val date: Calendar,
    val duration: Int,
    val location: String?,
    val teamId: String,
    val rpePre: Double?,
    val rpePost: Double?,
    val commentCoach: String?,
    val commentPlayer: String?,
    val questionnaireId: String?,
    val defaultQuestionnaireId: String?,
    val booking: LinkedBookingOutput?,
    val exercises: List<Exercise>,
    val players: List<Player>,
    val tagIds: Set<String>,
    val recurrentEventId: String?,
    val mainThemeId: String?,
    val typeId: String,
    val invitePlayers: Boolean
) : Timestamped(), Parcelable {
    /**
     * Tags stay nullable on the wire, so a null set and an empty set come back as different
     * values.
     */
    data class Exercise(
        val id: String,
        val title: String,
        val duration: Int?,
        val tags: Set<TaxonomyTag>?
    ) : Parcelable {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(title)
            // For example, a duration of 45 writes 1 then 45, and a null duration writes a single
            // 0; the reader checks the flag before it reads any value.
            if (duration == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(duration)
            }
            // A null set writes only 0, while an empty set writes 1 then a count of 0.
            if (tags == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(tags.size)
                for (tag in tags) {
                    // writeParcelable stores each tag's class name, so the reader has to supply a
                    // class loader to rebuild it.
                    out.writeParcelable(tag, flags)
                }
            }
        }

        override fun describeContents() = 0

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Exercise> = object : Parcelable.Creator<Exercise> {
                override fun createFromParcel(from: Parcel) = Exercise(
                    from.readString()!!,
                    from.readString()!!,
                    if (from.readInt() == 0) null else from.readInt(),
                    if (from.readInt() == 0) {
                        null
                    } else {
                        from.readInt().let { count ->
                            buildSet(count) {
                                repeat(count) {
                                    // The `!!` throws if a tag comes back as null.
                                    add(from.readParcelable<TaxonomyTag>(Exercise::class.java.classLoader)!!)
                                }
                            }
                        }
                    }
                )

                override fun newArray(size: Int) = arrayOfNulls<Exercise>(size)
            }
        }
    }

    data class Player(
        val id: String,
        val attendance: AttendanceStatus,
        val comment: String?,
        val firstName: String,
        val lastName: String,
        val rating: Double?,
        val duration: Int?,
        val rpeStaff: Double?,
        val rpePlayer: Double?
    ) : Parcelable {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            // The attendance status is stored by its enum constant name, not its ordinal.
            out.writeString(attendance.name)
            // Parcel.writeString accepts null, and readString returns it, so no flag is needed for
            // nullable strings.
            out.writeString(comment)
            out.writeString(firstName)
            out.writeString(lastName)
            if (rating == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeDouble(rating)
            }
            if (duration == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(duration)
            }
            if (rpeStaff == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeDouble(rpeStaff)
            }
            if (rpePlayer == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeDouble(rpePlayer)
            }
        }

        override fun describeContents() = 0

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Player> = object : Parcelable.Creator<Player> {
                override fun createFromParcel(from: Parcel) = Player(
                    from.readString()!!,
                    AttendanceStatus.valueOf(from.readString()!!),
                    from.readString(),
                    from.readString()!!,
                    from.readString()!!,
                    if (from.readInt() == 0) null else from.readDouble(),
                    if (from.readInt() == 0) null else from.readInt(),
                    if (from.readInt() == 0) null else from.readDouble(),
                    if (from.readInt() == 0) null else from.readDouble(),
                )

                override fun newArray(size: Int) = arrayOfNulls<Player>(size)
            }
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        // The Calendar goes through Java serialization, and the reader casts the result of
        // readSerializable back to Calendar.
        out.writeSerializable(date)
        out.writeInt(duration)
        out.writeString(location)
        out.writeString(teamId)
        if (rpePre == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(rpePre)
        }
        if (rpePost == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(rpePost)
        }
        out.writeString(commentCoach)
        out.writeString(commentPlayer)
        out.writeString(questionnaireId)
        out.writeString(defaultQuestionnaireId)
        // A null booking is written and read back as null, and a non-null booking carries its
        // class name.
        out.writeParcelable(booking, flags)
        // Each list is written as a count followed by its items, and the reader uses the count to
        // know how many items to read.
        out.writeInt(exercises.size)
        for (exercise in exercises) {
            // Items are written inline without a class name, so the reader has to call
            // Exercise.CREATOR itself instead of readParcelable.
            exercise.writeToParcel(out, flags)
        }
        out.writeInt(players.size)
        for (player in players) {
            player.writeToParcel(out, flags)
        }
        // Tag ids use the same count-then-items layout, with one string per id.
        out.writeInt(tagIds.size)
        for (tag in tagIds) {
            out.writeString(tag)
        }
        out.writeString(recurrentEventId)
        out.writeString(mainThemeId)
        out.writeString(typeId)
        // The boolean is stored as 1 or 0, and the reader treats any nonzero int as true.
        out.writeInt(if (invitePlayers) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Training> = object : Parcelable.Creator<Training> {
            // The argument order here must mirror writeToParcel step by step, so a new field has
            // to go in at the same position on both sides.
            override fun createFromParcel(from: Parcel) = Training(
                from.readString()!!,
                from.readString()!!,
                from.readSerializable() as Calendar,
                from.readInt(),
                from.readString(),
                from.readString()!!,
                if (from.readInt() == 0) null else from.readDouble(),
                if (from.readInt() == 0) null else from.readDouble(),
                from.readString(),
                from.readString(),
                from.readString(),
                from.readString(),
                from.readParcelable(Training::class.java.classLoader),
                // Exercises and players are written inline, without their class names
                from.readInt().let { count ->
                    buildList(count) {
                        repeat(count) {
                            // One call consumes exactly one exercise's fields, including its own
                            // null flags, which leaves the parcel positioned at the next item.
                            add(Exercise.CREATOR.createFromParcel(from))
                        }
                    }
                },
                from.readInt().let { count ->
                    buildList(count) {
                        repeat(count) {
                            // The same inline layout applies to players: one CREATOR call consumes
                            // one player's fields.
                            add(Player.CREATOR.createFromParcel(from))
                        }
                    }
                },
                from.readInt().let { count ->
                    buildSet(count) {
                        repeat(count) {
                            // Ids are added to a set, so a repeated string would be kept only
                            // once.
                            add(from.readString()!!)
                        }
                    }
                },
                from.readString(),
                from.readString(),
                from.readString()!!,
                from.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<Training>(size)
        }
    }
}
