/*
 * Click handler whose behaviour depends on the constructor used. Type 0 puts a removed cart
 * exercise back into the cart dialog, type 1 opens a multi-choice dialog for a list of items, and
 * type 2 flips a row's checkbox and reports it to a multi-choice adapter. The target and item
 * fields hold differently typed objects for each type and are cast back in onClick, so each type
 * only works with what its constructor stored.
 */
package app.calendar.exercises;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.calendar.sheet.MultiChoiceDialog;
import calendar.creation.training.TrainingCreationState;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.ixvelor.mycoachescrime.R;

import java.util.ArrayList;
import java.util.List;

public final class ItemClickListener implements View.OnClickListener {
	public final int type;
	public final Object target;
	public final int position;
	public final Object item;

	public ItemClickListener(ChooseExerciseCartDialog chooseExerciseCartDialog, int position, TrainingCreationState.Exercises.CartExercise exerciseToRemove) {
		this.type = 0;
		this.target = chooseExerciseCartDialog;
		this.position = position;
		this.item = exerciseToRemove;
	}

	public ItemClickListener(List list, int position, ChooseExerciseFiltersDialog chooseExerciseFiltersDialog) {
		this.type = 1;
		this.target = list;
		this.position = position;
		this.item = chooseExerciseFiltersDialog;
	}

	public ItemClickListener(View view, MultiChoiceDialog.MultiChoiceAdapter multiChoiceAdapter, int position) {
		this.type = 2;
		this.target = view;
		this.item = multiChoiceAdapter;
		this.position = position;
	}

	@Override // android.view.View.OnClickListener
	public final void onClick(View view) {
		switch (this.type) {
			case 0: {
				ChooseExerciseCartDialog cartDialog = (ChooseExerciseCartDialog) this.target;
				int position = this.position;
				TrainingCreationState.Exercises.CartExercise exerciseToRemove = (TrainingCreationState.Exercises.CartExercise) this.item;
				// Puts the removed exercise back at its former position
				ArrayList<TrainingCreationState.Exercises.CartExercise> exercises = cartDialog.exercises;
				// The position must lie between 0 and the list size, or ArrayList.add throws
				// IndexOutOfBoundsException; e.g. with 3 items and position 1, the exercise
				// returns to index 1 and the old items 1 and 2 move to 2 and 3.
				exercises.add(position, exerciseToRemove);
				CartAdapter adapter = cartDialog.adapter;
				adapter.notifyItemInserted(position);
				// Every row from position to the end has shifted by one, so all of them are marked
				// changed; e.g. 4 items and position 1 give a count of 3, covering rows 1 to 3.
				int count = adapter.getItems().size() - position;
				adapter.notifyItemRangeChanged(position, count, null);
				cartDialog.updateSummary();
				return;
			}
			case 1: {
				List items = (List) this.target;
				int position = this.position;
				Fragment fragment = (ChooseExerciseFiltersDialog) this.item;
				// The position becomes the dialog's tag argument as a string; e.g. position 2
				// gives "2".
				String tag = String.valueOf(position);
				TaxonomyValueMapper serializer = TaxonomyValueMapper.INSTANCE;
				MultiChoiceDialog multiChoiceDialog = new MultiChoiceDialog<>();
				multiChoiceDialog.setArguments(multiChoiceDialog.createArguments(items, tag, serializer));
				// Showing through the filters dialog's child fragment manager attaches the
				// multi-choice dialog to that dialog.
				multiChoiceDialog.show(fragment.getChildFragmentManager(), null);
				return;
			}
			default: {
				View itemView = (View) this.target;
				MultiChoiceDialog.MultiChoiceAdapter adapter = (MultiChoiceDialog.MultiChoiceAdapter) this.item;
				int position = this.position;
				// Toggles the checkbox and reports its new state
				((MaterialCheckBox) itemView.findViewById(R.id.checkbox))
						.setChecked(!((MaterialCheckBox) itemView.findViewById(R.id.checkbox)).isChecked());
				// The row must contain a MaterialCheckBox with id checkbox; it is looked up three
				// times, and a null result makes these calls throw.
				adapter.getOnItemToggled().invoke(position, ((MaterialCheckBox) itemView.findViewById(R.id.checkbox)).isChecked());
				return;
			}
		}
	}
}
