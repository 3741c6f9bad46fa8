/*
 * Same ordering as QuestionOrderComparator, by QuestionResponse sequence; other element types
 * throw on the cast.
 */
package app.mapper

import app.api.model.QuestionResponse

class QuestionSequenceComparator<T> : Comparator<T> {

    override fun compare(o1: T, o2: T) = with(o1 as QuestionResponse) {
        compareValues(sequence, (o2 as QuestionResponse).sequence)
    }

}
