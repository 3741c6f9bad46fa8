/*
 * Applies the calendar's observed data to the fragment's views, with one instance per data source;
 * the kind chosen at construction decides how onChanged casts its value. Kind 0 takes a screen
 * state and switches between the event list, a shimmer placeholder and a state view, while
 * starting or cancelling the fragment's bridge job. Kinds 1 to 6 drive the refresh spinner, clear
 * the list, show snackbars, update or close the rating dialog, and toggle the add button. Any
 * other kind sets the title from the filter selections. Each branch expects its own value type,
 * and a mismatched value fails the cast.
 */
package calendar;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.image.ViewUtilsKt;

import ci.Job;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixvelor.mycoachescrime.R;
import com.ixvelor.sdk.calendar.calendar.EventRatingDialog;
import com.ixvelor.sdk.corev2.customviews.EnhancedRecyclerView;
import com.ixvelor.sdk.corev2.customviews.StateView;

import e.LifecycleScopes;

import java.util.Iterator;
import java.util.Map;

import jh.Unit;
import app.util.sets.EmptyList;
import app.calendar.CalendarFilter;
import uh.Intrinsics;

/** 行事曆中央事件列表相關資料監聽器。 */
public final class EventListObserver implements Observer {
  /**
   * Chooses the onChanged branch, and so the value type expected; fixed per instance.
   */
  public final int kind;

  public final CalendarFragment fragment;

  public EventListObserver(CalendarFragment fragment, int kind) {
    this.kind = kind;
    switch (kind) {
      default:
        this.fragment = fragment;
    }
  }

  @Override
  public final void onChanged(Object value) {
    switch (this.kind) {
        /** 依行事曆畫面狀態切換列表、載入動畫與狀態畫面 */
      case 0:
        CalendarFragment fragment0 = this.fragment;
        CalendarViewModel.CalendarUiState state = (CalendarViewModel.CalendarUiState)value;
        CalendarFragment.Companion companion = CalendarFragment.Companion;
        Intrinsics.checkNotNullParameter(fragment0, "this$0");
        // A null state leaves every view untouched, the toolbar included.
        if (state == null) {
          return;
        }
        Toolbar toolbar = (Toolbar)fragment0._$_findCachedViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(toolbar, "toolbar");
        // Worked out once because it decides both the toolbar visibility here and the final branch
        // below.
        boolean noAccess = state instanceof CalendarViewModel.CalendarUiState.NoAccess;
        // The toolbar shows only when access is granted and the arguments do not switch it off; a
        // missing "argshowtoolbar" key counts as true. Example: Loading with no flag gives 0
        // (VISIBLE), while NoAccess gives 8 (GONE) whatever the flag says.
        int toolbarVisibility;
        if (noAccess) {
          toolbarVisibility = 8;
        } else if (!fragment0.requireArguments().getBoolean("argshowtoolbar", true)) {
          toolbarVisibility = 8;
        } else {
          toolbarVisibility = 0;
        }
        toolbar.setVisibility(toolbarVisibility);
        // Loaded, Loading and Empty are single instances compared by equality, and NoAccess
        // carries a status and is matched by type; a state matching none of them changes only the
        // toolbar.
        if (Intrinsics.areEqual(state, CalendarViewModel.CalendarUiState.Loaded.INSTANCE)) {
          fragment0.setHeaderEnabled(true);
          StateView loadedStateView = (StateView)fragment0._$_findCachedViewById(R.id.stateview);
          Intrinsics.checkNotNullExpressionValue(loadedStateView, "stateview");
          ViewUtilsKt.hideView(loadedStateView);
          ShimmerFrameLayout loadedShimmer = (ShimmerFrameLayout)fragment0._$_findCachedViewById(R.id.shimmer);
          loadedShimmer.c();
          ViewUtilsKt.hideView(loadedShimmer);
          EnhancedRecyclerView loadedList = (EnhancedRecyclerView)fragment0._$_findCachedViewById(R.id.listEvents);
          Intrinsics.checkNotNullExpressionValue(loadedList, "listEvents");
          ViewUtilsKt.showView(loadedList);
          // Cancels any earlier collector before launching a new one, so repeated Loaded states do
          // not leave older collectors running beside the new one.
          Job loadedJob = fragment0.bridge;
          if (loadedJob != null) {
            loadedJob.cancel(null);
          }
          LifecycleOwner viewLifecycleOwner = fragment0.getViewLifecycleOwner();
          Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
          // The new job is kept in bridge so that the Loading, Empty and NoAccess branches can
          // cancel it.
          fragment0.bridge = LifecycleScopes.scopeFor(viewLifecycleOwner).launch(new CalendarStateCollector(fragment0, null));
        } else if (Intrinsics.areEqual(state, CalendarViewModel.CalendarUiState.Loading.INSTANCE)) {
          // The header is enabled only in the Loaded branch, so it is usable only while the list
          // is shown.
          fragment0.setHeaderEnabled(false);
          StateView loadingStateView = (StateView)fragment0._$_findCachedViewById(R.id.stateview);
          Intrinsics.checkNotNullExpressionValue(loadingStateView, "stateview");
          ViewUtilsKt.hideView(loadingStateView);
          EnhancedRecyclerView loadingList = (EnhancedRecyclerView)fragment0._$_findCachedViewById(R.id.listEvents);
          Intrinsics.checkNotNullExpressionValue(loadingList, "listEvents");
          ViewUtilsKt.hideView(loadingList);
          ShimmerFrameLayout loadingShimmer = (ShimmerFrameLayout)fragment0._$_findCachedViewById(R.id.shimmer);
          Intrinsics.checkNotNullExpressionValue(loadingShimmer, "");
          ViewUtilsKt.showView(loadingShimmer);
          loadingShimmer.b();
          // Loading, Empty and NoAccess each cancel the collector, so it stops whenever this
          // observer hides the list.
          Job loadingJob = fragment0.bridge;
          if (loadingJob != null) {
            loadingJob.cancel(null);
          }
        } else if (Intrinsics.areEqual(state, CalendarViewModel.CalendarUiState.Empty.INSTANCE)) {
          fragment0.setHeaderEnabled(false);
          ShimmerFrameLayout emptyShimmer = (ShimmerFrameLayout)fragment0._$_findCachedViewById(R.id.shimmer);
          emptyShimmer.c();
          ViewUtilsKt.hideView(emptyShimmer);
          EnhancedRecyclerView emptyList = (EnhancedRecyclerView)fragment0._$_findCachedViewById(R.id.listEvents);
          Intrinsics.checkNotNullExpressionValue(emptyList, "listEvents");
          ViewUtilsKt.hideView(emptyList);
          StateView emptyStateView = (StateView)fragment0._$_findCachedViewById(R.id.stateview);
          Intrinsics.checkNotNullExpressionValue(emptyStateView, "");
          ViewUtilsKt.showView(emptyStateView);
          // An empty result puts the state view in its ERROR state.
          emptyStateView.setState(StateView.State.ERROR);
          Job emptyJob = fragment0.bridge;
          if (emptyJob != null) {
            emptyJob.cancel(null);
          }
        } else if (noAccess) {
          fragment0.setHeaderEnabled(false);
          ShimmerFrameLayout noAccessShimmer = (ShimmerFrameLayout)fragment0._$_findCachedViewById(R.id.shimmer);
          noAccessShimmer.c();
          ViewUtilsKt.hideView(noAccessShimmer);
          EnhancedRecyclerView noAccessList = (EnhancedRecyclerView)fragment0._$_findCachedViewById(R.id.listEvents);
          Intrinsics.checkNotNullExpressionValue(noAccessList, "listEvents");
          ViewUtilsKt.hideView(noAccessList);
          StateView noAccessStateView = (StateView)fragment0._$_findCachedViewById(R.id.stateview);
          Intrinsics.checkNotNullExpressionValue(noAccessStateView, "");
          ViewUtilsKt.showView(noAccessStateView);
          noAccessStateView.setState(StateView.State.NO_ACCESS);
          // Passes the status carried by NoAccess, together with the calendar title string and
          // icon, for the state view to show.
          noAccessStateView.showNoAccess(((CalendarViewModel.CalendarUiState.NoAccess)state).status, R.string.calendar_toolbar_title, R.drawable.ic_stateview_calendar_icon);
          Job noAccessJob = fragment0.bridge;
          if (noAccessJob != null) {
            noAccessJob.cancel(null);
          }
        }
        return;
      case 1:
        CalendarFragment fragment1 = this.fragment;
        Boolean refreshing = (Boolean)value;
        CalendarFragment.Companion companion1 = CalendarFragment.Companion;
        Intrinsics.checkNotNullParameter(fragment1, "this$0");
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout)fragment1._$_findCachedViewById(R.id.swipeRefreshLayout);
        // The value must be non-null; a null Boolean fails this check before the spinner changes.
        Intrinsics.checkNotNullExpressionValue(refreshing, "it");
        swipeRefreshLayout.setRefreshing(refreshing.booleanValue());
        return;
      case 2:
        CalendarFragment fragment2 = this.fragment;
        Unit unit = (Unit)value;
        CalendarFragment.Companion companion2 = CalendarFragment.Companion;
        Intrinsics.checkNotNullParameter(fragment2, "this$0");
        // The value carries no data and only signals that the list must be emptied; if no adapter
        // is attached, nothing is cleared.
        CalendarAdapter2 adapter = (CalendarAdapter2)((EnhancedRecyclerView)fragment2._$_findCachedViewById(R.id.listEvents)).getAdapter();
        if (adapter != null) {
          // Replaces the items with the shared empty list and redraws the whole adapter, because
          // every row is gone.
          adapter.items = EmptyList.INSTANCE;
          adapter.notifyDataSetChanged();
        }
        return;
      case 3:
        CalendarFragment fragment3 = this.fragment;
        Void unused3 = (Void)value;
        CalendarFragment.Companion companion3 = CalendarFragment.Companion;
        Intrinsics.checkNotNullParameter(fragment3, "this$0");
        // Shows a general error message only; unlike kind 4, any open rating dialog is left as it
        // is.
        fragment3.showSnackbar(R.string.error_general, -1);
        return;
      case 4:
        CalendarFragment fragment4 = this.fragment;
        Void unused4 = (Void)value;
        CalendarFragment.Companion companion4 = CalendarFragment.Companion;
        Intrinsics.checkNotNullParameter(fragment4, "this$0");
        fragment4.showSnackbar(R.string.error_general, -1);
        // A failed rating submission: besides the snackbar, the dialog found under
        // "dialogratingtag" is switched to its error state.
        Fragment errorTagged = fragment4.getChildFragmentManager().findFragmentByTag("dialogratingtag");
        EventRatingDialog errorDialog = null;
        // The guarded cast covers a missing tag or a fragment of another type; in that case only
        // the snackbar appears.
        if (errorTagged instanceof EventRatingDialog) {
          errorDialog = (EventRatingDialog)errorTagged;
        }
        if (errorDialog != null) {
          errorDialog.updateState(EventRatingDialog.RatingState.ERROR);
        }
        return;
      case 5:
        CalendarFragment fragment5 = this.fragment;
        Void unused5 = (Void)value;
        CalendarFragment.Companion companion5 = CalendarFragment.Companion;
        Intrinsics.checkNotNullParameter(fragment5, "this$0");
        fragment5.showSnackbar(R.string.calendar_rating_success, -1);
        Fragment successTagged = fragment5.getChildFragmentManager().findFragmentByTag("dialogratingtag");
        EventRatingDialog successDialog = null;
        if (successTagged instanceof EventRatingDialog) {
          successDialog = (EventRatingDialog)successTagged;
        }
        if (successDialog != null) {
          // A successful rating closes the dialog whose submit button reported it, which does not
          // close itself on submit.
          successDialog.dismiss();
        }
        return;
      case 6:
        CalendarFragment fragment6 = this.fragment;
        Boolean visible = (Boolean)value;
        CalendarFragment.Companion companion6 = CalendarFragment.Companion;
        Intrinsics.checkNotNullParameter(fragment6, "this$0");
        FloatingActionButton fabAdd = (FloatingActionButton)fragment6._$_findCachedViewById(R.id.fabAdd);
        Intrinsics.checkNotNullExpressionValue(fabAdd, "fabAdd");
        // The value must be non-null; true gives 0 (VISIBLE) and false gives 8 (GONE).
        Intrinsics.checkNotNullExpressionValue(visible, "it");
        int fabVisibility;
        if (visible) {
          fabVisibility = 0;
        } else {
          fabVisibility = 8;
        }
        fabAdd.setVisibility(fabVisibility);
        return;
      default:
        /** 以第一個被選取項目的名稱作為標題 */
        CalendarFragment fragment7 = this.fragment;
        Map selections = (Map)value;
        CalendarFragment.Companion companion7 = CalendarFragment.Companion;
        Intrinsics.checkNotNullParameter(fragment7, "this$0");
        Object selected = null;
        // Takes the first entry whose value is true, in the map's own iteration order; each value
        // is unboxed, so a null value throws.
        Iterator iterator = selections.entrySet().iterator();
        while (iterator.hasNext()) {
          Object next = iterator.next();
          if ((Boolean)((Map.Entry)next).getValue()) {
            selected = next;
            break;
          }
        }
        // If nothing is selected, or the selected option has no name, the title falls back to the
        // empty string.
        String title = "";
        Map.Entry entry = (Map.Entry)selected;
        if (entry != null) {
          CalendarFilter.Option key = (CalendarFilter.Option)entry.getKey();
          if (key != null) {
            String name = key.name;
            if (name != null) {
              title = name;
            }
          }
        }
        ((TextView)fragment7._$_findCachedViewById(R.id.tvTitle)).setText(title);
        // The listener, if one is set, receives the same title after the TextView does. Example:
        // {A=false, B=true, C=true} in that order gives B's name.
        CalendarFragment.TitleListener titleListener = fragment7.titleListener;
        if (titleListener != null) {
          titleListener.onTitleChanged(title);
        }
        return;
    }
  }
}
