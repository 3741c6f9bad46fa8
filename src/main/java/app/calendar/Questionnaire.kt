/*
 * Holds a questionnaire with a context, an import mode, separate lists of pre and post questions,
 * an optional team id and three flags, and carries it through an Android Parcel. writeToParcel and
 * createFromParcel must walk the fields in the same order: two enum names, then each question list
 * as a count followed by each question's own parcel data, then the team id and the three flags as
 * 1 or 0. Questions are written inline with no class marker, so reading relies on Question's own
 * CREATOR, which the companion fetches once by reflection.
 */
package app.calendar

import android.os.Parcel
import android.os.Parcelable
import app.api.model.ImportMode
import app.api.model.SessionType2
import app.quiz.Question

class Questionnaire(
    val id: String,
    val name: String,
    val context: SessionType2,
    val type: ImportMode,
    val preQuestions: List<Question>,
    val postQuestions: List<Question>,
    val teamId: String?,
    val isDefault: Boolean,
    val enabled: Boolean,
    val readOnly: Boolean) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(context.name)
        out.writeString(type.name)
        // Each list is prefixed with its size so the reader knows how many questions to read; an
        // empty list writes only 0.
        out.writeInt(preQuestions.size)
        for (question in preQuestions) {
            // Writes the question's fields straight into this parcel with no type header, so they
            // can be read back only through questionCreator in the same position.
            question.writeToParcel(out, flags)
        }
        out.writeInt(postQuestions.size)
        for (question in postQuestions) {
            question.writeToParcel(out, flags)
        }
        out.writeString(teamId)
        out.writeInt(if (isDefault) 1 else 0)
        out.writeInt(if (enabled) 1 else 0)
        out.writeInt(if (readOnly) 1 else 0)
    }

    companion object {
        // The CREATOR that @Parcelize generates for Question is not visible to Kotlin sources.
        @Suppress("UNCHECKED_CAST")
        private val questionCreator =
            Question::class.java.getField("CREATOR").get(null) as Parcelable.Creator<Question>

        @JvmField
        val CREATOR: Parcelable.Creator<Questionnaire> = object : Parcelable.Creator<Questionnaire> {
            override fun createFromParcel(parcel: Parcel): Questionnaire {
                val id = parcel.readString()!!
                val name = parcel.readString()!!
                // valueOf throws IllegalArgumentException if the stored name matches no constant.
                val context = SessionType2.valueOf(parcel.readString()!!)
                val type = ImportMode.valueOf(parcel.readString()!!)
                val preCount = parcel.readInt()
                val preQuestions = ArrayList<Question>(preCount)
                for (i in 0 until preCount) {
                    preQuestions.add(questionCreator.createFromParcel(parcel))
                }
                val postCount = parcel.readInt()
                val postQuestions = ArrayList<Question>(postCount)
                for (i in 0 until postCount) {
                    postQuestions.add(questionCreator.createFromParcel(parcel))
                }
                // Kotlin evaluates arguments left to right, so teamId and the three flags are read
                // here in the order writeToParcel wrote them; reordering these arguments would
                // swap the flags.
                return Questionnaire(
                        id,
                        name,
                        context,
                        type,
                        preQuestions,
                        postQuestions,
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<Questionnaire?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun toString(): String {
        return "Questionnaire(id=$id, name=$name, context=$context, type=$type, preQuestions=$preQuestions, postQuestions=$postQuestions, teamId=$teamId, isDefault=$isDefault, enabled=$enabled, readOnly=$readOnly)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Questionnaire) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (context != other.context) return false
        if (type != other.type) return false
        if (preQuestions != other.preQuestions) return false
        if (postQuestions != other.postQuestions) return false
        if (teamId != other.teamId) return false
        if (isDefault != other.isDefault) return false
        if (enabled != other.enabled) return false
        if (readOnly != other.readOnly) return false
        return true
    }

    /**
     * Booleans count as 1 or 0 and a null teamId as 0, covering the same fields that equals
     * compares.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + context.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + preQuestions.hashCode()
        result = 31 * result + postQuestions.hashCode()
        result = 31 * result + (teamId?.hashCode() ?: 0)
        result = 31 * result + (if (isDefault) 1 else 0)
        result = 31 * result + (if (enabled) 1 else 0)
        result = 31 * result + (if (readOnly) 1 else 0)
        return result
    }
}
