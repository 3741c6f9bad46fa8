package app.viewmodel

import com.ixvelor.mycoachescrime.R

/**
 * The attribute tables the app's custom views read their XML attributes by; each attribute is read
 * back by its position in the table.
 */
object StyleableAttrs {
    val StatusButtonView: IntArray = R.styleable.StatusButtonView
    val IconWithIndicator: IntArray = R.styleable.IconWithIndicator
    val TextViewIconScaled: IntArray = R.styleable.TextViewIconScaled
    val EventCreationInput: IntArray = R.styleable.EventCreationInput
    val EventCreationSpinner: IntArray = R.styleable.EventCreationSpinner
    val ExerciseDetailsButtonView: IntArray = R.styleable.ExerciseDetailsButtonView
    val ChooseExerciseFiltersTaxonomyInput: IntArray = R.styleable.ChooseExerciseFiltersTaxonomyInput
}
