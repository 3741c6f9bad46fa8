/*
 * Applies live data changes to the news screen's views. With kind 0 the value is a ViewState,
 * which sets the refresh spinner, the list, the empty group and the error group. Every state
 * except Loading leaves exactly one of list, empty and error visible. With any other kind the
 * value is a Void signal, and a short general-error snackbar is built on the root layout. A null
 * state is ignored.
 */
package app.lorvolix;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.ixvelor.mycoachescrime.R;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import uh.k_2;

public final class NewsStateObserver implements Observer {
    public final int kind;
    public final NewsTwitterFragment owner;

    public NewsStateObserver(NewsTwitterFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        // The constructor's caller chooses kind: 0 treats the value as a ViewState, and any other
        // value treats it as a Void error signal.
        switch (kind) {
            case 0:
                final NewsTwitterFragment owner = this.owner;
                final NewsTwitterViewModel.ViewState state = (NewsTwitterViewModel.ViewState) value;
                int initialPosition = NewsTwitterFragment.INITIAL_POSITION;
                k_2.e(owner, "this$0");
                // A null value leaves every view as it was and drops through to the break after
                // the if chain.
                if (state != null) {
                    // States are matched by type, and an unknown subtype throws
                    // NoWhenBranchMatchedException, so a new ViewState class needs its own branch
                    // here.
                    if (state instanceof NewsTwitterViewModel.ViewState.Initial) {
                        // Initial restores the list layout with the spinner off, the same
                        // visibility as a successful load, but it leaves the list contents alone.
                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) owner._$_findCachedViewById(R.id.srlLorvoLix);
                        swipeRefreshLayout.setRefreshing(false);
                        RecyclerView recyclerView = (RecyclerView) owner._$_findCachedViewById(R.id.rvLorvoLix);
                        recyclerView.setVisibility(View.VISIBLE);
                        Group group = (Group) owner._$_findCachedViewById(R.id.groupLorvoLixEmpty);
                        group.setVisibility(View.GONE);
                        Group errorGroup = (Group) owner._$_findCachedViewById(R.id.groupLorvoLixErr);
                        errorGroup.setVisibility(View.GONE);
                        break;
                    } else if (state instanceof NewsTwitterViewModel.ViewState.Loading) {
                        // Loading only turns the spinner on. List, empty and error visibility stay
                        // as the previous state left them, so a refresh keeps the old rows on
                        // screen.
                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) owner._$_findCachedViewById(R.id.srlLorvoLix);
                        swipeRefreshLayout.setRefreshing(true);
                        break;
                    } else if (state instanceof NewsTwitterViewModel.ViewState.NewsLoaded) {
                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) owner._$_findCachedViewById(R.id.srlLorvoLix);
                        swipeRefreshLayout.setRefreshing(false);
                        // The rows are not bound here. The list goes to UpdateNewsListContinuation
                        // with the fragment, which is launched through fg.a_2.r on a value derived
                        // from the view lifecycle owner. getViewLifecycleOwner throws
                        // IllegalStateException if the fragment has no view.
                        List items = ((NewsTwitterViewModel.ViewState.NewsLoaded) state).getNews();
                        LifecycleOwner viewLifecycleOwner = owner.getViewLifecycleOwner();
                        k_2.d(viewLifecycleOwner, "viewLifecycleOwner");
                        fg.a_2.r(e.d_2.i(viewLifecycleOwner), null, 0, new UpdateNewsListContinuation(owner, items, null), 3, null);
                        RecyclerView recyclerView2 = (RecyclerView) owner._$_findCachedViewById(R.id.rvLorvoLix);
                        recyclerView2.setVisibility(View.VISIBLE);
                        Group group2 = (Group) owner._$_findCachedViewById(R.id.groupLorvoLixEmpty);
                        group2.setVisibility(View.GONE);
                        Group errorGroup2 = (Group) owner._$_findCachedViewById(R.id.groupLorvoLixErr);
                        errorGroup2.setVisibility(View.GONE);
                        break;
                    } else if (state instanceof NewsTwitterViewModel.ViewState.Empty) {
                        // Empty hides the error group before showing the empty group, which leaves
                        // only the empty message visible.
                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) owner._$_findCachedViewById(R.id.srlLorvoLix);
                        swipeRefreshLayout.setRefreshing(false);
                        RecyclerView recyclerView3 = (RecyclerView) owner._$_findCachedViewById(R.id.rvLorvoLix);
                        recyclerView3.setVisibility(View.GONE);
                        Group errorGroup3 = (Group) owner._$_findCachedViewById(R.id.groupLorvoLixErr);
                        errorGroup3.setVisibility(View.GONE);
                        Group group3 = (Group) owner._$_findCachedViewById(R.id.groupLorvoLixEmpty);
                        group3.setVisibility(View.VISIBLE);
                        break;
                    } else if (state instanceof NewsTwitterViewModel.ViewState.Error) {
                        // Error mirrors Empty but shows the error group instead. It has no break
                        // of its own and leaves the switch through the break after the if chain.
                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) owner._$_findCachedViewById(R.id.srlLorvoLix);
                        swipeRefreshLayout.setRefreshing(false);
                        RecyclerView recyclerView4 = (RecyclerView) owner._$_findCachedViewById(R.id.rvLorvoLix);
                        recyclerView4.setVisibility(View.GONE);
                        Group group4 = (Group) owner._$_findCachedViewById(R.id.groupLorvoLixEmpty);
                        group4.setVisibility(View.GONE);
                        Group errorGroup4 = (Group) owner._$_findCachedViewById(R.id.groupLorvoLixErr);
                        errorGroup4.setVisibility(View.VISIBLE);
                    } else {
                        throw new NoWhenBranchMatchedException();
                    }
                }
                break;
            default:
                final NewsTwitterFragment owner3 = this.owner;
                // The Void value carries no data; only the arrival of a change matters.
                final Void error = (Void)value;
                int initialPosition3 = NewsTwitterFragment.INITIAL_POSITION;
                k_2.e(owner3, "this$0");
                ConstraintLayout rootLayout = (ConstraintLayout) owner3._$_findCachedViewById(R.id.rootLayout);
                // -1 is Snackbar.LENGTH_SHORT. The message is the general error string, anchored
                // on the fragment's root ConstraintLayout.
                Snackbar make = Snackbar.make(rootLayout, R.string.error_general, -1);
                make.l();
                break;
        }
    }
}
