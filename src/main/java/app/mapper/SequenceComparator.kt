/*
 * Orders search exercise visuals by ascending sequence value, and toExerciseDetail sorts with it.
 */
package app.mapper

import app.model.SearchExerciseVisual

internal class SequenceComparator : Comparator<SearchExerciseVisual> {
    override fun compare(
        o1: SearchExerciseVisual,
        o2: SearchExerciseVisual,
    ): Int = compareValues(o1.sequence, o2.sequence)
}
