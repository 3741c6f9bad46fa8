/*
 * Pairs a type code with a filters dialog and implements ChipGroup.d_2 through two final fields
 * set by the constructor.
 */
package app.calendar.exercises;

import com.google.android.material.chip.ChipGroup;

public final class ChipSelectionListener implements ChipGroup.d_2 {
	public final int type;
	public final ChooseExerciseFiltersDialog dialog;

	public ChipSelectionListener(ChooseExerciseFiltersDialog chooseExerciseFiltersDialog, int type) {
		this.type = type;
		this.dialog = chooseExerciseFiltersDialog;
	}
}
