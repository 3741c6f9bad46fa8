/*
 * Reacts to observed profile data on a profile fragment, with the constructor's type choosing the
 * job. Type 0 passes each non-null Activity2 value to bindEntity; any other type treats values as
 * ProfileViewState and sets which of the loading bar, error text, error button and swipe-refresh
 * content are visible, plus the refresh spinner. For some states it also calls the fragment's
 * section, label, listener and edit form methods. Null values and states outside the five checked
 * subclasses change nothing.
 */
package app.profile.edit;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.ixvelor.mycoachescrime.R;

import app.calendar.Activity2;
import app.profile.AbstractProfileViewModel.ProfileViewState;

public final class LoadStateObserver implements Observer {
    public final BaseProfileFragment owner;
    /**
     * 0 selects entity binding; every other value selects view-state handling.
     */
    public final int type;

    public LoadStateObserver(BaseProfileFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object o) {
        switch (type) {
            case 0:
                BaseProfileFragment owner = this.owner;
                final Activity2 user = (Activity2) o;

                final BaseProfileFragment fragment = owner;
                // A null value is skipped, leaving previously bound data on screen.
                if (user != null) {
                    fragment.bindEntity(user);
                }
                break;
            default:
                owner = this.owner;
                final ProfileViewState state = (ProfileViewState) o;

                final BaseProfileFragment fragment2 = owner;
                if (state != null) {
                    // Each state branch ends in break, so the instanceof checks act as an if-else
                    // chain and only the first matching subclass is applied.
                    if (state instanceof ProfileViewState.Loaded) {
                        ((ProgressBar) fragment2._$_findCachedViewById(R.id.pbLoading))
                            .setVisibility(View.GONE);
                        ((TextView) fragment2._$_findCachedViewById(R.id.tvError))
                            .setVisibility(View.GONE);
                        ((MaterialButton) fragment2._$_findCachedViewById(R.id.btnError))
                            .setVisibility(View.GONE);
                        ((SwipeRefreshLayout) fragment2._$_findCachedViewById(R.id.swipeRefresh))
                            .setVisibility(View.VISIBLE);
                        ((SwipeRefreshLayout) fragment2._$_findCachedViewById(R.id.swipeRefresh))
                            .setRefreshing(false);

                        // These two calls run only for Loaded, after the content area has been
                        // made visible.
                        fragment2.hideSections();
                        fragment2.resetFloatingTexts();
                        break;
                    }

                    // Idle shows only the progress bar, hiding both error views and the content
                    // area.
                    if (state instanceof ProfileViewState.Idle) {
                        View rightView = (ProgressBar) fragment2._$_findCachedViewById(R.id.pbLoading);
                        rightView.setVisibility(View.VISIBLE);

                        rightView = (TextView) fragment2._$_findCachedViewById(R.id.tvError);

                        rightView.setVisibility(View.GONE);

                        rightView = (MaterialButton) fragment2._$_findCachedViewById(R.id.btnError);

                        rightView.setVisibility(View.GONE);

                        rightView = (SwipeRefreshLayout) fragment2._$_findCachedViewById(R.id.swipeRefresh);
                        rightView.setVisibility(View.GONE);
                        ((SwipeRefreshLayout) fragment2._$_findCachedViewById(R.id.swipeRefresh))
                            .setRefreshing(false);

                        break;
                    }

                    // Closed shows the error text and its button and hides the progress bar and
                    // the content area.
                    if (state instanceof ProfileViewState.Closed) {
                        View rightView = (ProgressBar) fragment2._$_findCachedViewById(R.id.pbLoading);

                        rightView.setVisibility(View.GONE);

                        rightView = (TextView) fragment2._$_findCachedViewById(R.id.tvError);

                        rightView.setVisibility(View.VISIBLE);

                        rightView = (MaterialButton) fragment2._$_findCachedViewById(R.id.btnError);

                        rightView.setVisibility(View.VISIBLE);

                        rightView = (SwipeRefreshLayout) fragment2._$_findCachedViewById(R.id.swipeRefresh);
                        rightView.setVisibility(View.GONE);

                        ((SwipeRefreshLayout) fragment2._$_findCachedViewById(R.id.swipeRefresh))
                            .setRefreshing(false);

                        break;
                    }

                    // Saving only turns the refresh spinner on; visibilities stay as the previous
                    // state left them, and every other handled state switches the spinner off
                    // again.
                    if (state instanceof ProfileViewState.Saving) {
                        ((SwipeRefreshLayout) fragment2._$_findCachedViewById(R.id.swipeRefresh))
                            .setRefreshing(true);

                        break;
                    }

                    // Gets the same visibilities as Loaded, then sets up labels, sections and
                    // listeners and binds the form returned by the view model's createEditForm.
                    if (state instanceof ProfileViewState.Error) {
                        ((ProgressBar) fragment2._$_findCachedViewById(R.id.pbLoading))
                            .setVisibility(View.GONE);

                        ((TextView) fragment2._$_findCachedViewById(R.id.tvError))
                            .setVisibility(View.GONE);

                        ((MaterialButton) fragment2._$_findCachedViewById(R.id.btnError))
                            .setVisibility(View.GONE);

                        ((SwipeRefreshLayout) fragment2._$_findCachedViewById(R.id.swipeRefresh))
                            .setVisibility(View.VISIBLE);

                        ((SwipeRefreshLayout) fragment2._$_findCachedViewById(R.id.swipeRefresh))
                            .setRefreshing(false);

                        fragment2.setupFloatingLabels();

                        fragment2.showSections();

                        fragment2.setupListeners();

                        fragment2.bindEditModel(fragment2.getViewModel().createEditForm());
                        break;
                    }
                }
                break;
        }
    }
}
