/*
 * Serializes a TranslatedAnswer as two strings, longText then shortText.
 */
package app.quiz

import android.os.Parcel
import app.api.model.TranslatedAnswer
import kotlinx.parcelize.Parceler

object AnswerTranslationParceler : Parceler<TranslatedAnswer> {
    override fun TranslatedAnswer.write(parcel: Parcel, flags: Int) {
        parcel.writeString(longText)
        parcel.writeString(shortText)
    }

    /**
     * Reads in the same order write used; a null longText makes the !! throw.
     */
    override fun create(parcel: Parcel): TranslatedAnswer
        = TranslatedAnswer().apply { longText = parcel.readString()!!; shortText = parcel.readString() }
}
