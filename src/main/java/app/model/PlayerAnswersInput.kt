/*
 * Serializes a set of player answers and an optional player id into a Parcel: first the answer
 * count, then each answer, then the id. PlayerAnswersInputCreator reads the values back in that
 * same order, so both sides must change together.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.util.LinkedHashSet

data class PlayerAnswersInput(
    val playerAnswers: Set<PlayerAnswerInput>,
    val playerId: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // Answers are written as their count followed by each element
        parcel.writeInt(playerAnswers.size)
        for (playerAnswer in playerAnswers) {
            playerAnswer.writeToParcel(parcel, 0)
        }

        // A null playerId is written as null and comes back as null.
        parcel.writeString(playerId)
    }

    class PlayerAnswersInputCreator : Parcelable.Creator<PlayerAnswersInput> {

        override fun createFromParcel(parcel: Parcel) =
            PlayerAnswersInput(
                playerAnswers =
                    run {
                        val answerCount = parcel.readInt()
                        // LinkedHashSet keeps the answers in their written order, and answers that
                        // read back as equal collapse into one entry.
                        with(LinkedHashSet<PlayerAnswerInput>(answerCount)) {
                            repeat(times = answerCount) {
                                add(PlayerAnswerInput.CREATOR.createFromParcel(parcel))
                            }
                            this
                        }
                    },
                playerId = parcel.readString()
            )

        override fun newArray(size: Int) = arrayOfNulls<PlayerAnswersInput>(size)
    }

    companion object {

        @JvmField
        val CREATOR =
            PlayerAnswersInputCreator()
    }
}
