/*
 * Orders exercise output visuals by ascending order value, and toExercise sorts with it.
 */
package app.mapper

import app.model.ExerciseVisualOutput

internal class ImageOrderComparator : Comparator<ExerciseVisualOutput> {
    override fun compare(
        o1: ExerciseVisualOutput,
        o2: ExerciseVisualOutput,
    ): Int = compareValues(o1.order, o2.order)
}
