/*
 * Holds one session question with its answers and two maps of player answers, and converts it to
 * and from an Android Parcel. writeToParcel writes the fields in a fixed order. Each map is
 * written as a count followed by its entries, and each set of player answers as a count followed
 * by the parceled answers. createFromParcel in the CREATOR reads everything back by position in
 * exactly that order. Nested SessionAnswer and PlayerAnswer values go through their own
 * writeToParcel and CREATOR, so both sides must change together.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class SessionQuestion(val id: String,
                           val category: String,
                           val phase: String,
                           val sequence: Int,
                           val shortText: String?,
                           val text: String,
                           val answers: Map<String, SessionAnswer>,
                           val playerAnswers: Map<String, Set<PlayerAnswer>>,
                           val playerAnswersNew: Map<String, Set<PlayerAnswer>>,
                           val parentAnswerId: String?,
                           val type: String?,
                           val indicatorCategoryId: String?) : Parcelable {

    override fun describeContents() = 0

    /**
     * The order of writes here is the parcel layout, because createFromParcel reads by position;
     * adding or moving a field on only one side shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(category)
        dest.writeString(phase)
        dest.writeInt(sequence)
        dest.writeString(shortText)
        dest.writeString(text)
        // A map is written as its size, then key and value pairs; for example, two answers give 2,
        // key1, answer1, key2, answer2.
        dest.writeInt(answers.size)
        answers.forEach {
            dest.writeString(it.key)
            it.value.writeToParcel(dest, 0)
        }
        // Each entry is its key, then the set size, then that many answers; a key with three
        // answers writes key, 3, a, b, c.
        dest.writeInt(playerAnswers.size)
        playerAnswers.forEach {
            dest.writeString(it.key)
            dest.writeInt(it.value.size)
            it.value.forEach { answer -> answer.writeToParcel(dest, 0) }
        }
        // Uses the same layout as playerAnswers, so the reader below can use the same loop.
        dest.writeInt(playerAnswersNew.size)
        playerAnswersNew.forEach {
            dest.writeString(it.key)
            dest.writeInt(it.value.size)
            it.value.forEach { answer -> answer.writeToParcel(dest, 0) }
        }
        dest.writeString(parentAnswerId)
        dest.writeString(type)
        dest.writeString(indicatorCategoryId)
    }

    companion object CREATOR : Parcelable.Creator<SessionQuestion> {

        override fun createFromParcel(source: Parcel) = SessionQuestion(
                //id: String
                source.readString(),
                //category: String
                source.readString(),
                //phase: String
                source.readString(),
                //sequence: Int
                source.readInt(),
                //shortText: String?
                source.readString(),
                //text: String
                source.readString(),
                //answers: Map<String, SessionAnswer>
                mutableMapOf<String, SessionAnswer>().apply {
                    // A count of zero makes repeat run no times and leaves the map empty.
                    var size = source.readInt()
                    repeat(size) {
                        // The key is read before the value, matching the write order; a repeated
                        // key overwrites the earlier entry.
                        put(source.readString(), SessionAnswer.CREATOR.createFromParcel(source))
                    }
                },
                //playerAnswers: Map<String, Set<PlayerAnswer>>
                mutableMapOf<String, Set<PlayerAnswer>>().apply {
                    var size = source.readInt()
                    repeat(size) {
                        val key = source.readString()
                        val setSize = source.readInt()
                        // The LinkedHashSet is presized to the count and keeps answers in parcel
                        // order; answers that are equal collapse into one.
                        put(key, LinkedHashSet<PlayerAnswer>(setSize).apply {
                            repeat(setSize) {
                                add(PlayerAnswer.CREATOR.createFromParcel(source))
                            }
                        })
                    }
                },
                //playerAnswersNew: Map<String, Set<PlayerAnswer>>
                mutableMapOf<String, Set<PlayerAnswer>>().apply {
                    var size = source.readInt()
                    repeat(size) {
                        val key = source.readString()
                        val setSize = source.readInt()
                        put(key, LinkedHashSet<PlayerAnswer>(setSize).apply {
                            repeat(setSize) {
                                add(PlayerAnswer.CREATOR.createFromParcel(source))
                            }
                        })
                    }
                },
                //parentAnswerId: String?
                source.readString(),
                //type: String?
                source.readString(),
                //indicatorCategoryId: String?
                source.readString()
        )

        /**
         * Returns an array with every slot null, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<SessionQuestion?> = arrayOfNulls(size)
    }
}
