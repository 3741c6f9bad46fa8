/*
 * Carries the fields of a created training session across Android components by flattening them
 * into a Parcel and rebuilding them from it. writeToParcel and createFromParcel must visit the
 * fields in the same order, because a Parcel holds no field names and each read takes the next
 * value written. Nested exercises, players and the booking delegate to their own writeToParcel and
 * CREATOR.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

data class CreateTrainingSessionOutput (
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
   val exercises: Set<TrainingExerciseInput>,
   val players: Set<PlayerAttendanceInput>,
   val booking: LinkedBookingInput?,
   val location: String?,
   val recurrentEventId: String?,
   val tagIds: Set<String>?,
   val mainThemeId: String?
): Parcelable {

   companion object {

      @JvmField val CREATOR: Parcelable.Creator<CreateTrainingSessionOutput> =
         object : Parcelable.Creator<CreateTrainingSessionOutput> {

            // Reads fields strictly in the order writeToParcel wrote them; the !! reads throw if a
            // required string comes back null.
            override fun createFromParcel(source: Parcel): CreateTrainingSessionOutput =
               CreateTrainingSessionOutput(
                  id = source.readString()!!,
                  date = source.readSerializable() as Calendar,
                  type = source.readString()!!,
                  theme = source.readString(),
      duration = if (source.readInt() != 0) source.readInt() else null,
                  questionnaireId = source.readString(),
      rpePre = if (source.readInt() != 0) source.readDouble() else null,
      rpePost = if (source.readInt() != 0) source.readDouble() else null,
                  comment = source.readString(),
                  playerInstructions = source.readString(),
      exercises = source.readInt().let { size ->
        LinkedHashSet<TrainingExerciseInput>(size).apply {
        // The count read just before this sets how many elements follow; each is read through its
        // own CREATOR with no presence flag, and the LinkedHashSet keeps them in parcel order.
        for (i in 0 until size) {
          TrainingExerciseInput.CREATOR.createFromParcel(source).let {
          add(it)
          }
        }
        }
        },
      players = source.readInt().let { size ->
        LinkedHashSet<PlayerAttendanceInput>(size).apply {
        for (i in 0 until size) {
          PlayerAttendanceInput.CREATOR.createFromParcel(source).let {
          add(it)
          }
        }
        }
        },
      booking = if (source.readInt() != 0) LinkedBookingInput.CREATOR.createFromParcel(source) else null,
                  location = source.readString(),
                  recurrentEventId = source.readString(),
      tagIds = if (source.readInt() != 0) {
        // tagIds uses two ints: the presence flag tested above, then the element count consumed by
        // repeat.
        LinkedHashSet<String>().apply {
        repeat(source.readInt()) {
          add(source.readString()!!)
        }
        }
        } else {
        null
        },
                  mainThemeId = source.readString()
            )

            override fun newArray(size: Int): Array<CreateTrainingSessionOutput?> =
               arrayOfNulls(size)

         }
   }

   override fun describeContents(): Int = 0

   /**
    * Each nullable number and the booking are preceded by a presence int, 1 followed by the value
    * or just 0, which createFromParcel tests with != 0; nullable strings need no flag because
    * writeString records null itself.
    */
   override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(id)
      dest.writeSerializable(date)
      dest.writeString(type)
      dest.writeString(theme)
      if (duration != null) {
         dest.writeInt(1)
         dest.writeInt(duration)
      } else  {
         dest.writeInt(0)
      }
      dest.writeString(questionnaireId)
      if (rpePre != null) {
         dest.writeInt(1)
         dest.writeDouble(rpePre)
      } else  {
         dest.writeInt(0)
      }
      if (rpePost != null) {
         dest.writeInt(1)
         dest.writeDouble(rpePost)
      } else  {
         dest.writeInt(0)
      }
      dest.writeString(comment)
      dest.writeString(playerInstructions)
      // Sets are written as their size followed by each element, in the set's iteration order.
      dest.writeInt(exercises.size)
      exercises.forEach {
      it.writeToParcel(dest, 0)
      }
      dest.writeInt(players.size)
      players.forEach {
      it.writeToParcel(dest, 0)
      }
      if (booking != null) {
         dest.writeInt(1)
         booking.writeToParcel(dest, 0)
      } else  {
         dest.writeInt(0)
      }
      dest.writeString(location)
      dest.writeString(recurrentEventId)
      // Example: two tag ids write 1, 2, then both strings; a null tagIds writes only 0.
      if (tagIds != null) {
         dest.writeInt(1)
         dest.writeInt(tagIds.size)
         tagIds.forEach {
         dest.writeString(it)
         }
      } else  {
         dest.writeInt(0)
      }
      dest.writeString(mainThemeId)
   }

}
