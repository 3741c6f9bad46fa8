/*
 * Bundles the fields for creating a training session and moves them through a Parcel.
 * writeToParcel and createFromParcel must walk the fields in the same sequence, because a Parcel
 * holds only positions, not names. Nullable numbers, booleans and the booking are preceded by a
 * 1/0 presence flag, collections by their size, and the optional tag set by both a flag and a
 * size; nullable strings rely on the Parcel's own null handling.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

/**
 * Input for creating a training session.
 */
data class TrainingSessionInput(
    val date: Calendar,
    val type: String?,
    val theme: String?,
    val duration: Int?,
    val questionnaireId: String?,
    val rpePre: Double?,
    val rpePost: Double?,
    val comment: String?,
    val playerInstructions: String?,
    val exercises: Set<TrainingExerciseInput>,
    val players: Set<PlayerAttendanceInput>,
    val booking: LinkedBookingInput?,
    val location: String?,
    val recurrentEventId: String?,
    val tagIds: Set<String>?,
    val mainThemeId: String?,
    val invitePlayers: Boolean?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<TrainingSessionInput> {
        override fun createFromParcel(parcel: Parcel): TrainingSessionInput {
            return TrainingSessionInput(
                date = parcel.readSerializable() as Calendar,
                type = parcel.readString(),
                theme = parcel.readString(),
                duration = if (parcel.readInt() != 0) parcel.readInt() else null,
                questionnaireId = parcel.readString(),
                rpePre = if (parcel.readInt() != 0) parcel.readDouble() else null,
                rpePost = if (parcel.readInt() != 0) parcel.readDouble() else null,
                comment = parcel.readString(),
                playerInstructions = parcel.readString(),
                exercises = parcel.readInt().let { size ->
                    LinkedHashSet<TrainingExerciseInput>(size).apply {
                        // Each element is parsed by its own CREATOR in the order written;
                        // LinkedHashSet keeps that order.
                        repeat(size) { add(TrainingExerciseInput.CREATOR.createFromParcel(parcel)) }
                    }
                },
                players = parcel.readInt().let { size ->
                    LinkedHashSet<PlayerAttendanceInput>(size).apply {
                        repeat(size) { add(PlayerAttendanceInput.CREATOR.createFromParcel(parcel)) }
                    }
                },
                booking = if (parcel.readInt() != 0) LinkedBookingInput.CREATOR.createFromParcel(parcel) else null,
                location = parcel.readString(),
                recurrentEventId = parcel.readString(),
                tagIds = if (parcel.readInt() != 0) {
                    parcel.readInt().let { size ->
                        LinkedHashSet<String?>(size).apply {
                            repeat(size) { add(parcel.readString()) }
                        } as Set<String>
                    }
                } else null,
                mainThemeId = parcel.readString(),
                invitePlayers = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<TrainingSessionInput?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "CreateTrainingSessionInput(date=$date, type=$type, theme=$theme, duration=$duration, " +
            "questionnaireId=$questionnaireId, rpePre=$rpePre, rpePost=$rpePost, comment=$comment, " +
            "playerInstructions=$playerInstructions, exercises=$exercises, players=$players, booking=$booking, " +
            "location=$location, recurrentEventId=$recurrentEventId, tagIds=$tagIds, mainThemeId=$mainThemeId, " +
            "invitePlayers=$invitePlayers)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Any new field has to be added at the matching position here and in createFromParcel, or
        // every later read shifts.
        parcel.writeSerializable(date)
        parcel.writeString(type)
        parcel.writeString(theme)
        duration?.also {
            parcel.writeInt(1)
            parcel.writeInt(duration)
        } ?: parcel.writeInt(0)
        parcel.writeString(questionnaireId)
        rpePre?.also {
            parcel.writeInt(1)
            parcel.writeDouble(rpePre)
        } ?: parcel.writeInt(0)
        rpePost?.also {
            parcel.writeInt(1)
            parcel.writeDouble(rpePost)
        } ?: parcel.writeInt(0)
        parcel.writeString(comment)
        parcel.writeString(playerInstructions)
        parcel.writeInt(exercises.size)
        exercises.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(players.size)
        players.forEach {
            it.writeToParcel(parcel, 0)
        }
        // Nested objects write themselves with flags 0; the booking gets a presence flag because
        // it may be null, unlike exercises and players.
        booking?.also {
            parcel.writeInt(1)
            booking.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(location)
        parcel.writeString(recurrentEventId)
        tagIds?.also {
            parcel.writeInt(1)
            parcel.writeInt(tagIds.size)
            tagIds.forEach {
                parcel.writeString(it)
            }
        } ?: parcel.writeInt(0)
        parcel.writeString(mainThemeId)
        invitePlayers?.also {
            parcel.writeInt(1)
            // Stores true as 1 and false as 0 after the presence flag.
            parcel.writeInt(if (invitePlayers) 1 else 0)
        } ?: parcel.writeInt(0)
    }
}
