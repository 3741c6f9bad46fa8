/*
 * Flattens a training session, with its exercises, player attendance, booking and taxonomy tags,
 * into an Android Parcel and rebuilds it from one. writeToParcel appends fields in a fixed order,
 * and the nested creator reads them back in exactly that order. Any field that is added, removed
 * or moved must therefore change on both sides together. Nested objects write themselves through
 * their own writeToParcel and are rebuilt through their own CREATOR objects.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

data class TrainingSessionOutput(
    val id: String,
    val date: Calendar,
    val type: String,
    val theme: String?,
    val duration: Int?,
    val questionnaireId: String?,
    val rpePre: Double?,
    val rpePost: Double?,
    val comment: String?,
    val playerInstructions: String?,
    val exercises: Set<TrainingExercise>,
    val players: Set<PlayerAttendanceOutput>,
    val booking: LinkedBookingOutput?,
    val location: String?,
    val defaultQuestionnaireId: String?,
    val teamId: String,
    val recurrentEventId: String?,
    val tags: Set<TaxonomyTag>?,
    val mainTheme: TaxonomyTag?,
    val connectorProfileId: String?,
    val isPlayerSession: Boolean?,
    val invitePlayers: Boolean?
) : Parcelable {
    /**
     * Returning 0 declares that the parcel holds no special contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are preceded by a 1/0 presence flag, collections by their size.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable strings go straight to writeString, which records null itself, so they carry no
        // presence flag. Only ints, doubles, booleans and nested objects need one.
        parcel.writeString(id)
        // Calendar is Serializable, so the whole object travels through Java serialization and is
        // cast back to Calendar on read.
        parcel.writeSerializable(date)
        parcel.writeString(type)
        parcel.writeString(theme)
        // For example, a duration of 90 writes 1 and then 90, while null writes only 0. The reader
        // checks the first int before deciding whether to read a second.
        duration?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(questionnaireId)
        rpePre?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        rpePost?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(comment)
        parcel.writeString(playerInstructions)
        // The size goes first so the reader knows how many entries to rebuild. An empty set writes
        // just 0.
        parcel.writeInt(exercises.size)
        for (exercise in exercises) {
            exercise.writeToParcel(parcel, 0)
        }
        parcel.writeInt(players.size)
        for (player in players) {
            player.writeToParcel(parcel, 0)
        }
        booking?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(location)
        parcel.writeString(defaultQuestionnaireId)
        parcel.writeString(teamId)
        parcel.writeString(recurrentEventId)
        // Tags use both a flag and a size, so a null set (0) stays distinct from an empty one (1,
        // 0).
        tags?.let {
            parcel.writeInt(1)
            parcel.writeInt(tags.size)
            tags.forEach { tag ->
                tag.writeToParcel(parcel, 0)
            }
        } ?: parcel.writeInt(0)
        mainTheme?.let {
            parcel.writeInt(1)
            mainTheme.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(connectorProfileId)
        // A nullable Boolean takes up to two ints: 0 for null, 1 then 0 for false, and 1 then 1
        // for true.
        isPlayerSession?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (isPlayerSession) 1 else 0)
        } ?: parcel.writeInt(0)
        invitePlayers?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (invitePlayers) 1 else 0)
        } ?: parcel.writeInt(0)
    }

    class TrainingSessionCreator : Parcelable.Creator<TrainingSessionOutput> {
        override fun createFromParcel(parcel: Parcel): TrainingSessionOutput {
            // Each read mirrors one write above, in the same order. The !! on id, type and teamId
            // throws if those slots hold null, which matches their non-null declarations.
            return TrainingSessionOutput(
                id = parcel.readString()!!,
                date = parcel.readSerializable() as Calendar,
                type = parcel.readString()!!,
                theme = parcel.readString(),
                duration = if (parcel.readInt() != 0) {
                    parcel.readInt()
                } else {
                    null
                },
                questionnaireId = parcel.readString(),
                rpePre = if (parcel.readInt() != 0) {
                    parcel.readDouble()
                } else {
                    null
                },
                rpePost = if (parcel.readInt() != 0) {
                    parcel.readDouble()
                } else {
                    null
                },
                comment = parcel.readString(),
                playerInstructions = parcel.readString(),
                exercises = mutableSetOf<TrainingExercise>().apply {
                    // repeat runs as many times as the size written before the set. A size that
                    // differs from what the writer wrote would misalign every later read.
                    repeat(parcel.readInt()) {
                        add(TrainingExercise.CREATOR.createFromParcel(parcel)!!)
                    }
                },
                players = mutableSetOf<PlayerAttendanceOutput>().apply {
                    repeat(parcel.readInt()) {
                        add(PlayerAttendanceOutput.CREATOR.createFromParcel(parcel))
                    }
                },
                booking = if (parcel.readInt() != 0) LinkedBookingOutput.CREATOR.createFromParcel(parcel) else null,
                location = parcel.readString(),
                defaultQuestionnaireId = parcel.readString(),
                teamId = parcel.readString()!!,
                recurrentEventId = parcel.readString(),
                tags = if (parcel.readInt() != 0) mutableSetOf<TaxonomyTag>().apply {
                    repeat(parcel.readInt()) {
                        add(TaxonomyTag.CREATOR.createFromParcel(parcel))
                    }
                } else null,
                mainTheme = if (parcel.readInt() != 0) TaxonomyTag.CREATOR.createFromParcel(parcel) else null,
                connectorProfileId = parcel.readString(),
                isPlayerSession = if (parcel.readInt() != 0) {
                    parcel.readInt() != 0
                } else {
                    null
                },
                invitePlayers = if (parcel.readInt() != 0) {
                    parcel.readInt() != 0
                } else {
                    null
                }
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, as Parcelable.Creator
         * requires.
         */
        override fun newArray(size: Int): Array<TrainingSessionOutput?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = TrainingSessionCreator()
    }
}
