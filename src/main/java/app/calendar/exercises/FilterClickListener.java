/*
 * Routes a click on the exercise chooser's filter controls to the fragment. For the dialog case it
 * reads the current filters, the base filters and the taxonomy list from the fragment's view model
 * and packs them into the new dialog's arguments before showing it.
 */
package app.calendar.exercises;

import android.os.Bundle;
import android.view.View;

import calendar.creation.training.TrainingCreationState;

import com.ixvelor.sdk.corev2.data.remote.responses.TaxonomyResponse;

import java.util.ArrayList;

/**
 * Type 0 selects all exercises, 1 the favorites, and any other type opens the filters dialog.
 */
public final class FilterClickListener implements View.OnClickListener {
	public final int type;
	public final ChooseExerciseFragment fragment;

	public FilterClickListener(ChooseExerciseFragment chooseExerciseFragment, int type) {
		this.type = type;
		this.fragment = chooseExerciseFragment;
	}

	@Override // android.view.View.OnClickListener
	public final void onClick(View view) {
		switch (this.type) {
			case 0:
				this.fragment.selectAllFilter();
				return;
			case 1:
				this.fragment.selectFavoritesFilter();
				return;
			default: {
				ChooseExerciseFragment fragment = this.fragment;
				ChooseExerciseFilters filters = ((ChooseExercisesViewModel) fragment.getViewModel()).getSubModel().getFilters();
				ChooseExerciseFilters baseFilters = ((ChooseExercisesViewModel) fragment.getViewModel()).getModel2();
				ArrayList<TaxonomyResponse> taxonomies = ((ChooseExercisesViewModel) fragment.getViewModel()).taxonomies;
				ChooseExerciseFiltersDialog filtersDialog = new ChooseExerciseFiltersDialog();
				Bundle bundle = filtersDialog.createArguments(filters, baseFilters);
				// The taxonomy list is added under "argtaxos" after createArguments returns, so
				// the one bundle carries both filter sets and the list when setArguments is
				// called.
				bundle.putParcelableArrayList("argtaxos", taxonomies);
				filtersDialog.setArguments(bundle);
				// The child fragment manager ties the dialog to this fragment, and the null tag
				// means it cannot be looked up by tag later.
				filtersDialog.show(fragment.getChildFragmentManager(), null);
				return;
			}
		}
	}
}
