/*
 * Handles three click actions on the convocation fragment through one listener class, chosen by
 * the kind the caller passes. Kind 0 opens the player filter dialog, seeded with the current and
 * base filters. Kind 1 clears the search text and hides the search bar. Any other value toggles
 * the search bar. The fragment's cached view lookups supply the views, so they must exist in its
 * layout.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.LinearLayout;

import convocation.ConvocationFilterFragment;
import convocation.PlayerFilters;

import com.google.android.material.textfield.TextInputEditText;
import com.ixvelor.mycoachescrime.R;

import app.image.ViewUtilsKt;

public final class FragmentClickListener implements View.OnClickListener {
    // Selects which click action this listener performs
    public final int kind;
    public final PmeConvocationFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    PmeConvocationFragment fragment = this.fragment;
                    // Reads the filters flow's current value, which may differ from the base
                    // filters the dialog also receives.
                    PlayerFilters filters = ((PmeConvocationViewModel) fragment.getViewModel()).getFiltersFlow().getValue();
                    PlayerFilters baseFilters =
                            ((PmeConvocationViewModel) fragment.getViewModel()).getBaseFilters();
                    ConvocationFilterFragment filterFragment = new ConvocationFilterFragment();
                    filterFragment.setArguments(filterFragment.createArguments(filters, baseFilters));
                    // Shown as a child of the fragment with no tag, so each click adds a new
                    // dialog instance.
                    filterFragment.show(fragment.getChildFragmentManager(), null);
                    return;
                }
            case 1:
                {
                    PmeConvocationFragment fragment = this.fragment;
                    ((TextInputEditText) fragment._$_findCachedViewById(R.id.tietSearch)).setText("");
                    LinearLayout layout = (LinearLayout) fragment._$_findCachedViewById(R.id.llSearch);
                    ViewUtilsKt.hideView(layout);
                    return;
                }
            default:
                {
                    // Toggles the visibility of the search bar
                    PmeConvocationFragment fragment = this.fragment;
                    View searchLayout = fragment._$_findCachedViewById(R.id.llSearch);
                    View currentLayout = fragment._$_findCachedViewById(R.id.llSearch);
                    // VISIBLE becomes GONE; any other state, including INVISIBLE, becomes VISIBLE.
                    searchLayout.setVisibility(currentLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    return;
                }
        }
    }

    /**
     * The constructor accepts any int; every value other than 0 and 1 gives the toggle action.
     */
    public FragmentClickListener(PmeConvocationFragment pmeConvocationFragment, int i) {
        this.kind = i;
        this.fragment = pmeConvocationFragment;
    }
}
