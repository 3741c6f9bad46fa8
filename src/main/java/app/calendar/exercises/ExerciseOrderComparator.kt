/*
 * Orders view-model items by exercise title using natural ordering.
 */
package app.calendar.exercises

import app.calendar.exercises.ChooseExercisesViewModel.Item
import java.util.Comparator

class ExerciseOrderComparator<T> : Comparator<Item> {

    override fun compare(a: Item, b: Item): Int = compareValues(a.exercise.title, b.exercise.title)

}
