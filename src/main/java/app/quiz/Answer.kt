/*
 * Holds one answer option of a quiz question so it can travel through an Android Parcel, with each
 * translation value serialized by AnswerTranslationParceler.
 */
package app.quiz

import android.annotation.SuppressLint
import android.os.Parcelable
import app.api.model.ComplaintCategory
import app.api.model.TranslatedAnswer
import kotlinx.android.parcel.Parcelize
import kotlinx.parcelize.WriteWith

/**
 * Parcelize generates the Parcel code and its CREATOR, so the lint check for a missing creator is
 * suppressed.
 */
@Parcelize
@SuppressLint("ParcelCreator")
data class Answer(
                val id: String,
                val longText: String,
                val shortText: String?,
                val numericalValue: Double?,
                val color: Int?,
                val category: ComplaintCategory?,
                val alert: Boolean,
                val translations: Map<String, @WriteWith<AnswerTranslationParceler> TranslatedAnswer>
                ) : Parcelable
