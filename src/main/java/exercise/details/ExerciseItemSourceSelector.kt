package exercise.details

import app.calendar.Exercise

/**
 * Function object that maps an exercise taxonomy value to its name.
 */
internal object ExerciseItemSourceSelector : (Exercise.Taxonomy) -> String {

  override fun invoke(p: Exercise.Taxonomy) = p.name
}
