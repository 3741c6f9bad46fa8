/*
 * Converts a QuestionResponse into a Question whose answers are sorted by sequence and coloured.
 * If any answer arrives with a colour, all answers keep their parsed colours as sent. Otherwise
 * defaults are assigned: one fixed colour for anatomical questions, and a three-step scale by
 * position for the other types.
 */
package app.mapper

import android.graphics.Color
import app.api.model.QuestionResponse
import app.api.model.QuestionType
import app.quiz.Answer
import app.quiz.Question

class QuestionnaireConverter {

    fun convert(response: QuestionResponse) = Question(response.id,
        response.longText,
        response.shortText,
        response.type,
        response.translations,
        response.answers.sortedBy { it.sequence }
            .map {
                // Color.parseColor throws on an unparsable string, so one bad colour fails the
                // whole conversion.
                Answer(it.id,
                    it.longText,
                    it.shortText,
                    it.numericalValue,
                    it.color?.let(Color::parseColor),
                    it.category,
                    it.alert,
                    it.translations)
            }.let { answers ->
                answers.takeIf { answers.any { it.color != null } } ?: when (response.type) {
                    QuestionType.ANATOMICAL -> answers.map {
                        it.copy(color = "#AF0005".let(Color::parseColor))
                    }

                    else -> when (answers.size) {
                        1 -> listOf(answers[0].copy(color = "#AF0005".let(Color::parseColor)))
                        // Two answers take the first and last colours of the scale, skipping the
                        // middle one.
                        2 -> listOf(answers[0].copy(color = "#007705".let(Color::parseColor)),
                            answers[1].copy(color = "#AF0005".let(Color::parseColor)))

                        else -> answers.mapIndexed { i, answer ->
                            answer.copy(color = when (3 * i / answers.size) {
                                // Integer division 3 * i / size splits the answers into thirds;
                                // with 5 answers, i = 0..4 gives 0, 0, 1, 1, 2, so two answers get
                                // the first colour, two the middle and one the last.
                                0 -> "#007705"
                                1 -> "#FF7400"
                                else -> "#AF0005"
                            }.let(Color::parseColor))
                        }
                    }
                }

            }, response.category)


}
