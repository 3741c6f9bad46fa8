/*
 * Function object that maps an exercise taxonomy value to its name.
 */
package exercise.details

import app.calendar.Exercise

internal object ExerciseItemIdSelector : (Exercise.Taxonomy) -> String {

  override fun invoke(p: Exercise.Taxonomy) = p.name
}
