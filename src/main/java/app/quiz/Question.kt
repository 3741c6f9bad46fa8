/*
 * Holds one quiz question with its answer options and translations so the whole question can
 * travel through an Android Parcel.
 */
package app.quiz

import android.annotation.SuppressLint
import android.os.Parcelable
import app.api.model.SessionType2
import app.api.model.QuestionType
import app.api.model.TranslatedQuestion
import kotlinx.android.parcel.Parcelize
import kotlinx.parcelize.WriteWith

/**
 * Each Answer in answers is parcelled by its own generated code, while each translation value goes
 * through QuestionTranslationParceler.
 */
@Parcelize
@SuppressLint("ParcelCreator")
data class Question(
                val id: String,
                val longText: String,
                val shortText: String?,
                val type: QuestionType,
                val translations: Map<String, @WriteWith<QuestionTranslationParceler> TranslatedQuestion>,
                val answers: List<Answer>,
                val category: SessionType2
                ) : Parcelable
