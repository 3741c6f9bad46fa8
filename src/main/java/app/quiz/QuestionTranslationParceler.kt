/*
 * Serializes a TranslatedQuestion as two strings, longText then shortText.
 */
package app.quiz

import android.os.Parcel
import app.api.model.TranslatedQuestion
import kotlinx.parcelize.Parceler

object QuestionTranslationParceler : Parceler<TranslatedQuestion> {
    override fun TranslatedQuestion.write(parcel: Parcel, flags: Int) {
        parcel.writeString(longText)
        parcel.writeString(shortText)
    }

    /**
     * Must read in the same order write used; a null longText makes the !! throw.
     */
    override fun create(parcel: Parcel): TranslatedQuestion
        = TranslatedQuestion().apply { longText = parcel.readString()!!; shortText = parcel.readString() }
}
