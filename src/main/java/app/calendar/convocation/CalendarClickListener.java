/*
 * Click handler for the training convocation screen, where the constructor int chooses the action.
 * Type 0 opens a ConvocationFilterFragment dialog that starts from the current and base player
 * filters. Type 1 clears the search text and hides the search bar, and any other type toggles that
 * bar. Views are fetched through the fragment's cached lookup and then cast and used directly, so
 * they must exist when the click arrives.
 */
package app.calendar.convocation;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.ixvelor.mycoachescrime.R;

import app.image.ViewUtilsKt;
import convocation.ConvocationFilterFragment;
import convocation.PlayerFilters;

public final class CalendarClickListener implements View.OnClickListener {
    public final int type;
    public final TrainingConvocationFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                TrainingConvocationFragment fragment = this.fragment;
                // Both filter sets are read from the view model's current values, so the dialog
                // gets a copy taken at click time; later changes don't reach it through these
                // arguments.
                PlayerFilters filters = ((TrainingConvocationViewModel) fragment.getViewModel()).getFiltersFlow().getValue();
                PlayerFilters baseFilters =
                        ((TrainingConvocationViewModel) fragment.getViewModel()).getBaseFilters().getValue();
                ConvocationFilterFragment filterFragment = new ConvocationFilterFragment();
                filterFragment.setArguments(filterFragment.createArguments(filters, baseFilters));
                // The dialog is shown on the child fragment manager with no tag, which ties it to
                // this fragment's lifecycle.
                filterFragment.show(fragment.getChildFragmentManager(), null);
                return;
            }
            case 1: {
                TrainingConvocationFragment fragment = this.fragment;
                ((TextInputEditText) fragment._$_findCachedViewById(R.id.tietSearch)).setText("");
                // The text is cleared before the bar is hidden, so when the default branch shows
                // the bar again it is empty.
                LinearLayout layout = (LinearLayout) fragment._$_findCachedViewById(R.id.llSearch);
                ViewUtilsKt.hideView(layout);
                return;
            }
            default: {
                TrainingConvocationFragment fragment = this.fragment;
                View searchLayout = (LinearLayout) fragment._$_findCachedViewById(R.id.llSearch);
                View currentLayout = (LinearLayout) fragment._$_findCachedViewById(R.id.llSearch);
                // Toggles the search bar between visible and gone.
                searchLayout.setVisibility(currentLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                return;
            }
        }
    }

    public CalendarClickListener(TrainingConvocationFragment trainingConvocationFragment, int i) {
        this.type = i;
        this.fragment = trainingConvocationFragment;
    }
}
