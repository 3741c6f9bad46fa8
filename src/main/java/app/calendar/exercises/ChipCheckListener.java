/*
 * Reacts to a chip being checked or unchecked in the exercise filters dialog by recording the new
 * state in the dialog's filter state, keyed by the taxonomy source the listener was built for.
 * Type 0 stores it as a selector and then refreshes the selectors, empties and rebuilds the
 * sub-selector chips, and reconfigures direction and difficulty. Any other type stores it as a
 * sub-selector with no further refresh.
 */
package app.calendar.exercises;

import android.widget.CompoundButton;

import com.google.android.material.chip.ChipGroup;
import com.ixvelor.mycoachescrime.R;

public final class ChipCheckListener implements CompoundButton.OnCheckedChangeListener {
	public final int type;
	public final ChooseExerciseFiltersDialog dialog;
	public final TaxonomySource source;

	public ChipCheckListener(ChooseExerciseFiltersDialog chooseExerciseFiltersDialog, TaxonomySource taxonomySource, int type) {
		this.type = type;
		this.dialog = chooseExerciseFiltersDialog;
		this.source = taxonomySource;
	}

	@Override // android.widget.CompoundButton.OnCheckedChangeListener
	public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		switch (this.type) {
			case 0: {
				ChooseExerciseFiltersDialog dialog = this.dialog;
				TaxonomySource selector = this.source;
				dialog.getFilterState().selectors.put(selector, isChecked);
				dialog.updateSelectors();
				((ChipGroup) dialog._$_findCachedViewById(R.id.cgSubSelectors)).removeAllViews();
				dialog.updateSubSelectors();
				dialog.configureDirection();
				dialog.configureDifficulty();
				return;
			}
			default: {
				ChooseExerciseFiltersDialog dialog = this.dialog;
				TaxonomySource subSelector = this.source;
				dialog.getFilterState().subSelectors.put(subSelector, isChecked);
				return;
			}
		}
	}
}
