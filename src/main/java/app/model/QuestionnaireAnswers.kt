/*
 * Bundles a questionnaire with its players, questions and response rate so the group can travel as
 * one Parcel. writeToParcel emits the questionnaire, then each set as elements following a count,
 * then the response rate, and createFromParcel must consume exactly this sequence. Sets are
 * rebuilt as LinkedHashSet, keeping the order in which elements were read.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.util.LinkedHashSet

/**
 * Pojo to represent the questionnaire, players, and questions.
 */
data class QuestionnaireAnswers(
        val questionnaire: Questionnaire,
        val players: Set<QuestionnairePlayer>,
        val questions: Set<SessionQuestion>,
        val responseRate: ResponseRate) : Parcelable {

    //parcelable stuff
    override fun describeContents(): Int {
        return 0
    }

    //parcelable stuff
    override fun writeToParcel(dest: Parcel, flags: Int) {
        this.questionnaire.writeToParcel(dest, 0)
        // Each element from the returned iterator is cast to QuestionnairePlayer and writes
        // itself. createFromParcel reads an int count before these elements, so that count has to
        // precede them in the stream.
        val playersWriter = ParcelSetWriter.writeSet(this.players, dest)
        while (playersWriter.hasNext()) {
            (playersWriter.next() as QuestionnairePlayer).writeToParcel(dest, 0)
        }
        val questionsWriter = ParcelSetWriter.writeSet(this.questions, dest)
        while (questionsWriter.hasNext()) {
            (questionsWriter.next() as SessionQuestion).writeToParcel(dest, 0)
        }
        this.responseRate.writeToParcel(dest, 0)
    }

    /**
     * Parcelable Creator class
     */
    class Creator : Parcelable.Creator<QuestionnaireAnswers> {
        override fun createFromParcel(source: Parcel): QuestionnaireAnswers {
            val questionnaire = Questionnaire.CREATOR.createFromParcel(source)

            val playersSize = source.readInt()
            val players = LinkedHashSet<QuestionnairePlayer>(playersSize)
            // The loop counts down from the size read. A count of 3 reads three players, and 0
            // skips the loop entirely. A negative count makes LinkedHashSet's constructor throw
            // before the loop is reached.
            var playerIdx = playersSize

            while (playerIdx != 0) {
                players.add(QuestionnairePlayer.CREATOR.createFromParcel(source))
                --playerIdx
            }

            val questionsSize = source.readInt()
            val questions = LinkedHashSet<SessionQuestion>(questionsSize)
            var questionIdx = questionsSize

            while (questionIdx != 0) {
                questions.add(SessionQuestion.CREATOR.createFromParcel(source))
                --questionIdx
            }

            return QuestionnaireAnswers(
                    questionnaire = questionnaire,
                    players = players,
                    questions = questions,
                    responseRate = ResponseRate.CREATOR.createFromParcel(source))
        }

        override fun newArray(size: Int) = arrayOfNulls<QuestionnaireAnswers>(size)

    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
