/*
 * Observes three LiveData streams of the convocation fragment through one observer class, chosen
 * by the kind the caller passes. Kind 0 passes each new UI state to the fragment's convocation
 * handler. Kind 1 stops the refresh spinner and shows a general error snackbar, whatever value
 * arrives. Any other kind shows the filter indicator only when at least one team is marked as
 * selected.
 */
package app.ui.listeners;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import convocation.ConvocationFragmentHandler;
import convocation.ConvocationHandler;
import convocation.PlayerFilters;

import com.google.android.material.snackbar.Snackbar;
import com.ixvelor.mycoachescrime.R;
import com.ixvelor.sdk.calendar.customviews.IconWithIndicator;

import java.util.Map;

import app.calendar.Profile;

public final class LiveDataObserver implements Observer<Object> {
    // Selects which observed value this observer handles
    public final int kind;
    public final PmeConvocationFragment fragment;

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0:
                {
                    ConvocationHandler.UiState state = (ConvocationHandler.UiState) o;
                    // A null state is ignored, so the screen keeps its last render.
                    if (state != null) {
                        ConvocationFragmentHandler handler = fragment.convocationController;
                        handler.renderState(state);
                    }
                    return;
                }
            case 1:
                {
                    ((SwipeRefreshLayout) fragment._$_findCachedViewById(R.id.swipeRefresh)).setRefreshing(false);
                    // The value itself is not read; any emission counts as an error signal.
                    Snackbar.make((ConstraintLayout) fragment._$_findCachedViewById(R.id.rootLayout),
                            R.string.error_general, -1).show();
                    return;
                }
            default:
                {
                    // Shows the filter indicator when at least one filter option is selected
                    PlayerFilters filters = (PlayerFilters) o;
                    IconWithIndicator indicator = (IconWithIndicator) fragment._$_findCachedViewById(R.id.iwiFilter);
                    boolean displayed = false;
                    if (filters != null) {
                        Map<Profile.Team, Boolean> selectedOptions = filters.getTeams();
                        if (selectedOptions != null && !selectedOptions.isEmpty()) {
                            for (Map.Entry<Profile.Team, Boolean> entry : selectedOptions.entrySet()) {
                                // Map values must not be null, because unboxing a null Boolean
                                // throws NullPointerException.
                                if (entry.getValue().booleanValue()) {
                                    displayed = true;
                                    break;
                                }
                            }
                        }
                    }
                    // A null filters object, a null or empty team map, or all-false entries hide
                    // the indicator.
                    indicator.setIndicatorDisplayed(displayed);
                    return;
                }
        }
    }

    /**
     * The constructor accepts any int; every value other than 0 and 1 gives the filter-indicator
     * handling.
     */
    public LiveDataObserver(PmeConvocationFragment pmeConvocationFragment, int i) {
        this.kind = i;
        this.fragment = pmeConvocationFragment;
    }
}
