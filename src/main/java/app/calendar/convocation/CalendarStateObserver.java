/*
 * Observer for the training convocation fragment, where the constructor int selects what it
 * renders. Type 0 passes non-null UI states to the convocation controller, and type 1 shows or
 * hides the call-up-players checkbox and attaches its listener. Type 2 reacts to an error event by
 * stopping the pull-to-refresh spinner and showing a general error snackbar. Any other type sets
 * the filter icon's indicator from the team filters. Each branch casts the emitted object to the
 * type it expects, so an instance must only be registered on a stream of that type.
 */
package app.calendar.convocation;

import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.image.ViewUtilsKt;
import calendar.creation.training.TrainingCreationState;
import convocation.ConvocationFragmentHandler;
import convocation.ConvocationHandler;
import convocation.PlayerFilters;

import com.google.android.material.snackbar.Snackbar;
import com.ixvelor.mycoachescrime.R;
import com.ixvelor.sdk.calendar.customviews.IconWithIndicator;

import java.util.Iterator;
import java.util.Map;

import app.calendar.Profile;

public final class CalendarStateObserver implements Observer {
    public final int type;
    public final TrainingConvocationFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0: {
                TrainingConvocationFragment fragment = this.fragment;
                ConvocationHandler.UiState state = (ConvocationHandler.UiState) obj;
                // Null states are skipped, so the controller keeps showing the state it rendered
                // last.
                if (state != null) {
                    ConvocationFragmentHandler handler = fragment.convocationController;
                    handler.renderState(state);
                }
                return;
            }
            case 1: {
                TrainingConvocationFragment fragment = this.fragment;
                Boolean visible = (Boolean) obj;
                // The Boolean is unboxed here, so a null emission throws NullPointerException.
                if (visible) {
                    CheckBox box = (CheckBox) fragment._$_findCachedViewById(R.id.cbCallUpPlayers);
                    // The box is ticked before the new listener is attached, so restoring the value
                    // does not go through that listener.
                    ViewUtilsKt.showView(box);
                    ((CheckBox) fragment._$_findCachedViewById(R.id.cbCallUpPlayers))
                            .setChecked(((TrainingConvocationViewModel) fragment.getViewModel()).getSubModel().getCallUpPlayers());
                    ((CheckBox) fragment._$_findCachedViewById(R.id.cbCallUpPlayers))
                            .setOnCheckedChangeListener(new CalendarCheckedListener(fragment, 1));
                } else {
                    // Hiding leaves the checkbox's listener attached; it is replaced the next time
                    // true arrives.
                    CheckBox box = (CheckBox) fragment._$_findCachedViewById(R.id.cbCallUpPlayers);
                    ViewUtilsKt.hideView(box);
                }
                return;
            }
            case 2: {
                TrainingConvocationFragment fragment = this.fragment;
                // The event carries no data, and only the fact that it was emitted matters.
                Void unused = (Void) obj;
                ((SwipeRefreshLayout) fragment._$_findCachedViewById(R.id.swipeRefresh)).setRefreshing(false);
                // -1 is Snackbar's short display length, and the snackbar is anchored on the root
                // layout.
                Snackbar.make((ConstraintLayout) fragment._$_findCachedViewById(R.id.rootLayout), R.string.error_general,
                        -1).show();
                return;
            }
            default: {
                TrainingConvocationFragment fragment = this.fragment;
                PlayerFilters filters = (PlayerFilters) obj;
                IconWithIndicator indicator = (IconWithIndicator) fragment._$_findCachedViewById(R.id.iwiFilter);
                // The indicator is shown when at least one filter is enabled.
                boolean displayed = false;
                // A null filter object, or a null or empty team map, leaves displayed false, so
                // the indicator is hidden.
                if (filters != null) {
                    Map<Profile.Team, Boolean> states = filters.getTeams();
                    if (states != null && !states.isEmpty()) {
                        Iterator<Map.Entry<Profile.Team, Boolean>> iterator =
                                states.entrySet().iterator();
                        // The loop stops at the first team mapped to true and falls through to set
                        // displayed; if the iterator runs out first, the indicator is cleared and
                        // the method returns. Example: {A=false, B=true} skips A, stops at B and
                        // shows the indicator, while {A=false} hides it.
                        do {
                            if (!iterator.hasNext()) {
                                indicator.setIndicatorDisplayed(displayed);
                                return;
                            }
                        } while (!iterator.next().getValue().booleanValue());
                        displayed = true;
                    }
                }
                indicator.setIndicatorDisplayed(displayed);
                return;
            }
        }
    }

    public CalendarStateObserver(TrainingConvocationFragment trainingConvocationFragment, int i) {
        this.type = i;
        this.fragment = trainingConvocationFragment;
    }
}
