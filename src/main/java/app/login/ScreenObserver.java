/*
 * Updates one of ten screens from the values handed to androidx.lifecycle.Observer. Each
 * constructor stores a host screen with a fixed id. onChanged switches on that id, casts both the
 * host and the incoming value to the types that branch expects, and then updates that screen's
 * views or starts an activity or dialog. Several fragment branches store the job they launch in a
 * field of the fragment and, on the next emission, pass the old job to f(null) before replacing
 * it. Those jobs are launched from the fragment's view lifecycle owner, so they depend on the
 * fragment's view existing.
 */
package app.login;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import ci.b1_2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ixvelor.mycoachescrime.R;
import com.ixvelor.mycoachpratiquant.login.LoginActivity;
import com.ixvelor.mycoachpratiquant.login.multiprofile.MultiProfileLoginActivity;
import com.ixvelor.mycoachpratiquant.onboarding.OnboardingActivity;
import com.ixvelor.mycoachpratiquant.onboarding.OnboardingWebViewActivity;
import com.ixvelor.sdk.corev2.customviews.EnhancedRecyclerView;
import com.ixvelor.sdk.corev2.customviews.StateView;
import com.ixvelor.sdk.messenger.creation.ConversationCreationFragment;

import app.api.model.RequestStatus;
import app.calendar.CalendarEvent;
import app.calendar.Exercise;
import app.calendar.PlayerMonitoring;
import app.calendar.callbacks.EventCreationFragment;
import app.eventform.EventFormBinder;
import app.eventform.FillInfosHandler;
import app.exercises.ExercisesFragment;
import app.exercises.ExercisesViewModel;
import app.exercises.ShowExercisesCoroutine;
import app.image.ViewUtilsKt;
import app.messenger.MessengerFragment;
import app.messenger.MessengerPagerAdapter;
import app.messenger.MessengerViewModel;
import app.ui.labels.ConvocationLabels;
import app.ui.util.FragmentPage;
import calendar.guests.EventGuestsFragment;
import calendar.guests.ShowGuestsContinuation;
import conversations.ConversationsFragment;
import contacts.ContactsFragment;
import dradero.BindViewsAction;
import dradero.PlayerSessionFillInfosFragment;
import listeners.MenuItemClickListener;
import messenger.creation.GroupNameDialogFragment;
import news.NewsAdapter;
import news.NewsFragment;
import news.NewsViewModel;
import news.UpdateNewsListCoroutine;
import player.list.PlayerListFragment;
import player.list.PlayerListViewModel;
import player.list.ShowPlayersCoroutine;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

/**
 * One observer class serves every screen, and the constructor overload chosen fixes which branch
 * of onChanged runs. A value whose type does not match what that branch casts to fails with
 * ClassCastException at the cast.
 */
public final class ScreenObserver implements Observer {
    /**
     * Branch selector: 0 login, 1 onboarding, 2 event creation, 3 player session form, 4
     * exercises, 5 event guests, 6 player list, 7 messenger, 8 conversation creation, 9 news. Any
     * value outside 0 to 8 falls into the default branch, which treats the host as a NewsFragment.
     */
    public final int screenId;
    /**
     * Host activity or fragment, held as Object and cast in each branch to the class matching
     * screenId. Both fields are final and set together in each constructor, so the pair cannot
     * drift apart after construction.
     */
    public final Object screen;

    /**
     * Branches 1, 3 to 7 and the default skip a null value. Branches 0 and 2 do not test for null,
     * and branch 8 never reads the value.
     */
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // The three StateView states are read once up front so the exercises and player list
        // branches can share them.
        StateView.State errorState = StateView.State.ERROR;
        StateView.State emptyState = StateView.State.EMPTY;
        StateView.State loadingState = StateView.State.LOADING;
        // 8 is View.GONE. The messenger branch uses this local for a hidden toolbar, while other
        // branches write 8 (GONE) and 0 (VISIBLE) directly.
        int gone = 8;
        switch (this.screenId) {
            case 0: {
                final LoginActivity activity = (LoginActivity) this.screen;
                List users = (List) value;
                int initialValue = LoginActivity.INITIAL_VALUE;
                uh.k_2.e(activity, "this$0");
                uh.k_2.d(users, "it");
                // The received list is handed to MultiProfileLoginActivity under the extra key
                // arg_users.
                Intent intent = new Intent(activity, MultiProfileLoginActivity.class);
                // putParcelableArrayListExtra takes an ArrayList, so the list is copied into one.
                // Its elements have to be Parcelable for the extra to be written.
                intent.putParcelableArrayListExtra("arg_users", new ArrayList(users));
                activity.startActivity(intent);
                break;
            }
            case 1: {
                OnboardingActivity activity = (OnboardingActivity) this.screen;
                String url = (String) value;
                int initialValue = OnboardingActivity.INITIAL_VALUE;
                uh.k_2.e(activity, "this$0");
                // A null URL launches nothing, so the onboarding activity stays where it is.
                if (url != null) {
                    Intent intent = new Intent(activity, OnboardingWebViewActivity.class);
                    intent.putExtra("onboardwebviewargurl", url);
                    // The result of the web view activity comes back to this activity's
                    // onActivityResult under request code 100.
                    activity.startActivityForResult(intent, 100);
                    break;
                }
                break;
            }
            case 2: {
                EventCreationFragment fragment = (EventCreationFragment) this.screen;
                Boolean loading = (Boolean) value;
                int noFlags = EventCreationFragment.NO_FLAGS;
                uh.k_2.e(fragment, "this$0");
                // The listener field must be assigned before the first emission. While it is still
                // null, the branch calls uh.k_2.l with the field name and then throws, so no
                // loading flag is forwarded.
                EventCreationFragment.Listener listener = fragment.listener;
                if (listener != null) {
                    uh.k_2.d(loading, "it");
                    listener.onLoadingChanged(loading);
                    break;
                } else {
                    uh.k_2.l("listener");
                    throw null;
                }
            }
            case 3: {
                PlayerSessionFillInfosFragment fragment = (PlayerSessionFillInfosFragment) this.screen;
                FillInfosHandler.State state = (FillInfosHandler.State) value;
                int defaultIndex = PlayerSessionFillInfosFragment.DEFAULT_INDEX;
                uh.k_2.e(fragment, "this$0");
                // A null form state is skipped without touching the views.
                if (state != null) {
                    EventFormBinder eventFormBinder = fragment.handler;
                    // handler must be set before this observer fires. A null handler leads to
                    // uh.k_2.l and a throw, unlike a null state, which is skipped quietly.
                    if (eventFormBinder != null) {
                        ConstraintLayout rootLayout = (ConstraintLayout) fragment._$_findCachedViewById(R.id.rootLayout);
                        uh.k_2.d(rootLayout, "rootLayout");
                        // The binder receives the state, the root ConstraintLayout looked up from
                        // the fragment's view, and a new BindViewsAction built from the fragment.
                        eventFormBinder.showState(state, rootLayout, new BindViewsAction(fragment));
                        break;
                    } else {
                        uh.k_2.l("handler");
                        throw null;
                    }
                }
                break;
            }
            case 4: {
                ExercisesFragment fragment = (ExercisesFragment) this.screen;
                ExercisesViewModel.UiState state = (ExercisesViewModel.UiState) value;
                int initialIndex = ExercisesFragment.INITIAL_INDEX;
                uh.k_2.e(fragment, "this$0");
                if (state != null) {
                    // Idle hides the list area and shows the StateView in its LOADING state, so
                    // the first load uses the placeholder view rather than the pull-to-refresh
                    // spinner.
                    if (uh.k_2.a(state, ExercisesViewModel.UiState.Idle.INSTANCE)) {
                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) fragment._$_findCachedViewById(R.id.swipeRefreshLayout);
                        uh.k_2.d(swipeRefreshLayout, "swipeRefreshLayout");
                        ViewUtilsKt.hideView(swipeRefreshLayout);
                        StateView stateview = (StateView) fragment._$_findCachedViewById(R.id.stateview);
                        stateview.setState(loadingState);
                        ViewUtilsKt.showView(stateview);
                        break;
                    } else if (uh.k_2.a(state, ExercisesViewModel.UiState.Loading.INSTANCE)) {
                        StateView stateview = (StateView) fragment._$_findCachedViewById(R.id.stateview);
                        uh.k_2.d(stateview, "stateview");
                        ViewUtilsKt.hideView(stateview);
                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) fragment._$_findCachedViewById(R.id.swipeRefreshLayout);
                        uh.k_2.d(swipeRefreshLayout, "");
                        ViewUtilsKt.showView(swipeRefreshLayout);
                        swipeRefreshLayout.setRefreshing(true);
                        break;
                    } else if (state instanceof ExercisesViewModel.UiState.ExercisesLoaded) {
                        StateView stateview = (StateView) fragment._$_findCachedViewById(R.id.stateview);
                        uh.k_2.d(stateview, "stateview");
                        ViewUtilsKt.hideView(stateview);
                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) fragment._$_findCachedViewById(R.id.swipeRefreshLayout);
                        uh.k_2.d(swipeRefreshLayout, "");
                        ViewUtilsKt.showView(swipeRefreshLayout);
                        swipeRefreshLayout.setRefreshing(false);
                        List<Exercise> exercises = ((ExercisesViewModel.UiState.ExercisesLoaded) state).exercises;
                        // loadJob holds the job from the previous ExercisesLoaded emission. If one
                        // is present it gets f(null) before being replaced, so the field only ever
                        // refers to the newest job.
                        b1_2 job = fragment.loadJob;
                        if (job != null) {
                            job.f(null);
                        }
                        LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                        uh.k_2.d(viewLifecycleOwner, "viewLifecycleOwner");
                        // getViewLifecycleOwner() throws IllegalStateException when the fragment
                        // has no view, so this branch must only run while the view exists.
                        fragment.loadJob = fg.a_2.r(e.d_2.i(viewLifecycleOwner), null, 0, new ShowExercisesCoroutine(fragment, exercises, null), 3, null);
                        break;
                    } else if (uh.k_2.a(state, ExercisesViewModel.UiState.Empty.INSTANCE)) {
                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) fragment._$_findCachedViewById(R.id.swipeRefreshLayout);
                        uh.k_2.d(swipeRefreshLayout, "swipeRefreshLayout");
                        ViewUtilsKt.hideView(swipeRefreshLayout);
                        StateView stateview = (StateView) fragment._$_findCachedViewById(R.id.stateview);
                        stateview.setState(emptyState);
                        ViewUtilsKt.showView(stateview);
                        break;
                    } else if (uh.k_2.a(state, ExercisesViewModel.UiState.Error.INSTANCE)) {
                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) fragment._$_findCachedViewById(R.id.swipeRefreshLayout);
                        uh.k_2.d(swipeRefreshLayout, "swipeRefreshLayout");
                        ViewUtilsKt.hideView(swipeRefreshLayout);
                        StateView stateview = (StateView) fragment._$_findCachedViewById(R.id.stateview);
                        stateview.setState(errorState);
                        ViewUtilsKt.showView(stateview);
                        break;
                    } else {
                        // A UiState subtype not matched above throws NoWhenBranchMatchedException,
                        // so adding a subtype needs a new branch here.
                        throw new NoWhenBranchMatchedException();
                    }
                }
                break;
            }
            case 5: {
                EventGuestsFragment fragment = (EventGuestsFragment) this.screen;
                List guests = (List) value;
                int defaultValue = EventGuestsFragment.DEFAULT_VALUE;
                uh.k_2.e(fragment, "this$0");
                // A null list leaves the labels and the stored job untouched.
                if (guests != null) {
                    TextView textView = (TextView) fragment._$_findCachedViewById(R.id.tvTotal);
                    // The plural resource is chosen by the guest count, which is also passed as
                    // its format argument. In English, for example, 1 guest picks the singular
                    // form and 4 guests pick the plural form with 4 inserted.
                    textView.setText(fragment.getResources().getQuantityString(R.plurals.calendar_event_detail_guests_total, guests.size(), Integer.valueOf(guests.size())));
                    RequestStatus confirmedStatus = RequestStatus.CONFIRMED;
                    ArrayList confirmed = new ArrayList();
                    // Guests are split by convocationStatus in three passes, and each element is
                    // cast to CalendarEvent.InvitedUser, so the list must hold only that type.
                    // With statuses CONFIRMED, CONFIRMED, PENDING and one other, the total shows 4
                    // while confirmedCount is 2, pendingCount 1 and deniedCount 0.
                    for (Object guest : guests) {
                        if (((CalendarEvent.InvitedUser) guest).convocationStatus == confirmedStatus) {
                            confirmed.add(guest);
                        }
                    }
                    int confirmedCount = confirmed.size();
                    ArrayList pending = new ArrayList();
                    for (Object guest : guests) {
                        if (((CalendarEvent.InvitedUser) guest).convocationStatus == RequestStatus.PENDING) {
                            pending.add(guest);
                        }
                    }
                    int pendingCount = pending.size();
                    ArrayList denied = new ArrayList();
                    for (Object guest : guests) {
                        if (((CalendarEvent.InvitedUser) guest).convocationStatus == RequestStatus.DENINED) {
                            denied.add(guest);
                        }
                    }
                    int deniedCount = denied.size();
                    String summary = "";
                    // When no guest falls into any of the three groups, the detail line is hidden
                    // and summary goes unused.
                    if (confirmedCount == 0 && pendingCount == 0 && deniedCount == 0) {
                        TextView tvCountDetail = (TextView) fragment._$_findCachedViewById(R.id.tvCountDetail);
                        uh.k_2.d(tvCountDetail, "tvCountDetail");
                        tvCountDetail.setVisibility(8);
                    } else {
                        // Parts are built in a fixed order: confirmed, then pending, then denied.
                        // A group with a count of 0 adds no part. Each part is the count, a space,
                        // and the label ConvocationLabels gives for that status in the fragment's
                        // context.
                        if (confirmedCount != 0) {
                            RequestStatus status = RequestStatus.CONFIRMED;
                            Context context = fragment.requireContext();
                            uh.k_2.d(context, "requireContext()");
                            summary = confirmedCount + " " + ConvocationLabels.toLabel(status, context);
                        }
                        if (pendingCount != 0) {
                            RequestStatus status = RequestStatus.PENDING;
                            Context context = fragment.requireContext();
                            uh.k_2.d(context, "requireContext()");
                            String part = pendingCount + " " + ConvocationLabels.toLabel(status, context);
                            String separated;
                            // If bi.h_2.B is true for summary, the part is used alone. Otherwise
                            // uh.k_2.j pairs ", " with the part, and a second uh.k_2.j call
                            // combines that result with summary.
                            if (bi.h_2.B(summary)) {
                                separated = part;
                            } else {
                                separated = uh.k_2.j(", ", part);
                            }
                            summary = uh.k_2.j(summary, separated);
                        }
                        // The denied part uses the same separator logic as the pending part. With
                        // confirmed 2, pending 0 and denied 1, only the confirmed and denied parts
                        // are built, in that order.
                        if (deniedCount != 0) {
                            RequestStatus status = RequestStatus.DENINED;
                            Context context = fragment.requireContext();
                            uh.k_2.d(context, "requireContext()");
                            String part = deniedCount + " " + ConvocationLabels.toLabel(status, context);
                            String separated;
                            if (bi.h_2.B(summary)) {
                                separated = part;
                            } else {
                                separated = uh.k_2.j(", ", part);
                            }
                            summary = uh.k_2.j(summary, separated);
                        }
                        // Visibility is set back to 0 (View.VISIBLE) because an earlier emission
                        // with no grouped guests may have hidden this line.
                        TextView tvCountDetail = (TextView) fragment._$_findCachedViewById(R.id.tvCountDetail);
                        uh.k_2.d(tvCountDetail, "tvCountDetail");
                        tvCountDetail.setVisibility(0);
                        ((TextView) fragment._$_findCachedViewById(R.id.tvCountDetail)).setText(summary);
                    }
                    // stateHolder keeps the previous ShowGuestsContinuation job. If one is present
                    // it receives f(null) before the new job is stored, as in the exercises
                    // branch.
                    b1_2 job = fragment.stateHolder;
                    if (job != null) {
                        job.f(null);
                    }
                    LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                    uh.k_2.d(viewLifecycleOwner, "viewLifecycleOwner");
                    // The full guest list, not the three filtered lists, is passed to
                    // ShowGuestsContinuation.
                    fragment.stateHolder = fg.a_2.r(e.d_2.i(viewLifecycleOwner), null, 0, new ShowGuestsContinuation(fragment, guests, null), 3, null);
                    break;
                }
                break;
            }
            case 6: {
                PlayerListFragment fragment = (PlayerListFragment) this.screen;
                PlayerListViewModel.PlayersState state = (PlayerListViewModel.PlayersState) value;
                int zero = PlayerListFragment.ZERO;
                uh.k_2.e(fragment, "this$0");
                // A null players state is skipped.
                if (state != null) {
                    if (state instanceof PlayerListViewModel.PlayersState.Loading) {
                        RecyclerView.Adapter adapter = ((EnhancedRecyclerView) fragment._$_findCachedViewById(R.id.rvPlayerList)).getAdapter();
                        // Loading chooses by what the list already shows, and a missing adapter
                        // counts as 0 items. With 5 items in the adapter, the list stays visible
                        // with the refresh spinner on. With 0 items, the list is hidden and the
                        // StateView shows LOADING instead.
                        if ((adapter != null ? adapter.getItemCount() : 0) > 0) {
                            StateView stateview = (StateView) fragment._$_findCachedViewById(R.id.stateview);
                            uh.k_2.d(stateview, "stateview");
                            ViewUtilsKt.hideView(stateview);
                            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) fragment._$_findCachedViewById(R.id.swipeRefreshLayout);
                            uh.k_2.d(swipeRefreshLayout, "");
                            ViewUtilsKt.showView(swipeRefreshLayout);
                            swipeRefreshLayout.setRefreshing(true);
                            break;
                        } else {
                            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) fragment._$_findCachedViewById(R.id.swipeRefreshLayout);
                            uh.k_2.d(swipeRefreshLayout, "swipeRefreshLayout");
                            ViewUtilsKt.hideView(swipeRefreshLayout);
                            StateView stateview = (StateView) fragment._$_findCachedViewById(R.id.stateview);
                            uh.k_2.d(stateview, "");
                            ViewUtilsKt.showView(stateview);
                            stateview.setState(loadingState);
                            break;
                        }
                    } else if (state instanceof PlayerListViewModel.PlayersState.PlayersLoaded) {
                        StateView stateview = (StateView) fragment._$_findCachedViewById(R.id.stateview);
                        uh.k_2.d(stateview, "stateview");
                        ViewUtilsKt.hideView(stateview);
                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) fragment._$_findCachedViewById(R.id.swipeRefreshLayout);
                        // Refreshing is cleared before the layout is shown here, the reverse of
                        // the exercises branch. Either order leaves the spinner off once the
                        // branch returns.
                        swipeRefreshLayout.setRefreshing(false);
                        ViewUtilsKt.showView(swipeRefreshLayout);
                        List<PlayerMonitoring.Player> players = ((PlayerListViewModel.PlayersState.PlayersLoaded) state).players;
                        // stateHelper holds the previous ShowPlayersCoroutine job. If one is
                        // present it gets f(null) before the new job replaces it.
                        b1_2 job = fragment.stateHelper;
                        if (job != null) {
                            job.f(null);
                        }
                        LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                        uh.k_2.d(viewLifecycleOwner, "viewLifecycleOwner");
                        fragment.stateHelper = fg.a_2.r(e.d_2.i(viewLifecycleOwner), null, 0, new ShowPlayersCoroutine(fragment, players, null), 3, null);
                        break;
                    } else if (state instanceof PlayerListViewModel.PlayersState.Empty) {
                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) fragment._$_findCachedViewById(R.id.swipeRefreshLayout);
                        uh.k_2.d(swipeRefreshLayout, "swipeRefreshLayout");
                        ViewUtilsKt.hideView(swipeRefreshLayout);
                        StateView stateview = (StateView) fragment._$_findCachedViewById(R.id.stateview);
                        uh.k_2.d(stateview, "");
                        ViewUtilsKt.showView(stateview);
                        stateview.setState(emptyState);
                        break;
                    } else if (state instanceof PlayerListViewModel.PlayersState.Error) {
                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) fragment._$_findCachedViewById(R.id.swipeRefreshLayout);
                        uh.k_2.d(swipeRefreshLayout, "swipeRefreshLayout");
                        ViewUtilsKt.hideView(swipeRefreshLayout);
                        StateView stateview = (StateView) fragment._$_findCachedViewById(R.id.stateview);
                        uh.k_2.d(stateview, "");
                        ViewUtilsKt.showView(stateview);
                        stateview.setState(errorState);
                        break;
                    } else {
                        // A PlayersState subclass not handled above throws here.
                        throw new NoWhenBranchMatchedException();
                    }
                }
                break;
            }
            case 7: {
                final MessengerFragment fragment = (MessengerFragment) this.screen;
                MessengerViewModel.MessengerAccessState state = (MessengerViewModel.MessengerAccessState) value;
                int initialTab = MessengerFragment.INITIAL_TAB;
                uh.k_2.e(fragment, "this$0");
                if (state != null) {
                    // Empty leads to the full messenger UI. It builds the two-page pager, with
                    // conversations at index 0 and contacts at index 1, hides the StateView and
                    // shows ibAdd.
                    if (uh.k_2.a(state, MessengerViewModel.MessengerAccessState.Empty.instance)) {
                        Toolbar toolbar = (Toolbar) fragment._$_findCachedViewById(R.id.toolbar);
                        uh.k_2.d(toolbar, "toolbar");
                        // The toolbar shows only when the fragment's arguments hold argshowtoolbar
                        // as true. requireArguments throws IllegalStateException when the fragment
                        // has no arguments bundle.
                        toolbar.setVisibility(fragment.requireArguments().getBoolean("argshowtoolbar") ? 0 : gone);
                        List pages = sg.a_2.j(new FragmentPage[]{new FragmentPage(ConversationsFragment.class, R.string.messenger_conversations_tab), new FragmentPage(ContactsFragment.class, R.string.messenger_contact_tab)});
                        ((ViewPager2) fragment._$_findCachedViewById(R.id.viewpager)).setAdapter(new MessengerPagerAdapter(fragment, pages));
                        // TabLayoutMediator links the tabs to the pager and configures each tab
                        // through a MenuItemClickListener built with the same page list, so tabs
                        // and pages share one order. attach() needs the adapter already set, which
                        // the previous line ensures. A later Empty emission builds a fresh adapter
                        // and mediator again.
                        new TabLayoutMediator((TabLayout) fragment._$_findCachedViewById(R.id.tabs), (ViewPager2) fragment._$_findCachedViewById(R.id.viewpager), new MenuItemClickListener(fragment, pages)).attach();
                        StateView stateview = (StateView) fragment._$_findCachedViewById(R.id.stateview);
                        uh.k_2.d(stateview, "stateview");
                        ViewUtilsKt.hideView(stateview);
                        AppCompatImageButton ibAdd = (AppCompatImageButton) fragment._$_findCachedViewById(R.id.ibAdd);
                        uh.k_2.d(ibAdd, "ibAdd");
                        ibAdd.setVisibility(0);
                        break;
                    } else if (state instanceof MessengerViewModel.MessengerAccessState.NoAccess) {
                        Toolbar toolbar = (Toolbar) fragment._$_findCachedViewById(R.id.toolbar);
                        uh.k_2.d(toolbar, "toolbar");
                        toolbar.setVisibility(8);
                        StateView stateView = (StateView) fragment._$_findCachedViewById(R.id.stateview);
                        uh.k_2.d(stateView, "");
                        ViewUtilsKt.showView(stateView);
                        stateView.setState(StateView.State.NO_ACCESS);
                        // The status carried by the NoAccess state is passed to showNoAccess
                        // together with the messenger title string and icon.
                        stateView.showNoAccess(((MessengerViewModel.MessengerAccessState.NoAccess) state).status, R.string.messenger_toolbar_title, R.drawable.ic_stateview_messenger_icon);
                        AppCompatImageButton ibAdd = (AppCompatImageButton) fragment._$_findCachedViewById(R.id.ibAdd);
                        uh.k_2.d(ibAdd, "ibAdd");
                        ibAdd.setVisibility(8);
                        break;
                    } else {
                        throw new NoWhenBranchMatchedException();
                    }
                }
                break;
            }
            case 8: {
                ConversationCreationFragment fragment = (ConversationCreationFragment) this.screen;
                Void ignored = (Void) value;
                int zero = ConversationCreationFragment.ZERO;
                uh.k_2.e(fragment, "this$0");
                // Every emission opens a new GroupNameDialogFragment through the child fragment
                // manager with a null tag, so two emissions add two dialogs.
                new GroupNameDialogFragment().show(fragment.getChildFragmentManager(), null);
                break;
            }
            // Handles screenId 9 and any id not listed above.
            default: {
                NewsFragment fragment = (NewsFragment) this.screen;
                NewsViewModel.State state = (NewsViewModel.State) value;
                int defaultValue = NewsFragment.DEFAULT_VALUE;
                uh.k_2.e(fragment, "this$0");
                if (state != null) {
                    // Content and NewsLoaded set the same visibility: spinner off, list shown,
                    // empty and error groups hidden. Loading only turns the spinner on and leaves
                    // visibility as it was. Empty and Error hide the list and show only their own
                    // group.
                    if (state instanceof NewsViewModel.State.Content) {
                        ((SwipeRefreshLayout) fragment._$_findCachedViewById(R.id.srlNews)).setRefreshing(false);
                        ((RecyclerView) fragment._$_findCachedViewById(R.id.rvNews)).setVisibility(0);
                        ((Group) fragment._$_findCachedViewById(R.id.groupNewsEmpty)).setVisibility(8);
                        ((Group) fragment._$_findCachedViewById(R.id.groupNewsErr)).setVisibility(8);
                        break;
                    } else if (state instanceof NewsViewModel.State.Loading) {
                        ((SwipeRefreshLayout) fragment._$_findCachedViewById(R.id.srlNews)).setRefreshing(true);
                        break;
                    } else if (state instanceof NewsViewModel.State.NewsLoaded) {
                        ((SwipeRefreshLayout) fragment._$_findCachedViewById(R.id.srlNews)).setRefreshing(false);
                        ((RecyclerView) fragment._$_findCachedViewById(R.id.rvNews)).setVisibility(0);
                        ((Group) fragment._$_findCachedViewById(R.id.groupNewsEmpty)).setVisibility(8);
                        ((Group) fragment._$_findCachedViewById(R.id.groupNewsErr)).setVisibility(8);
                        // The loaded items go to UpdateNewsListCoroutine, launched from the view
                        // lifecycle owner. Unlike the other list branches, the returned job is not
                        // stored in any field.
                        List<NewsAdapter.Item> list = ((NewsViewModel.State.NewsLoaded) state).items;
                        LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                        uh.k_2.d(viewLifecycleOwner, "viewLifecycleOwner");
                        fg.a_2.r(e.d_2.i(viewLifecycleOwner), null, 0, new UpdateNewsListCoroutine(fragment, list, null), 3, null);
                        break;
                    } else if (state instanceof NewsViewModel.State.Empty) {
                        ((SwipeRefreshLayout) fragment._$_findCachedViewById(R.id.srlNews)).setRefreshing(false);
                        ((RecyclerView) fragment._$_findCachedViewById(R.id.rvNews)).setVisibility(8);
                        ((Group) fragment._$_findCachedViewById(R.id.groupNewsErr)).setVisibility(8);
                        ((Group) fragment._$_findCachedViewById(R.id.groupNewsEmpty)).setVisibility(0);
                        break;
                    } else if (state instanceof NewsViewModel.State.Error) {
                        ((SwipeRefreshLayout) fragment._$_findCachedViewById(R.id.srlNews)).setRefreshing(false);
                        ((RecyclerView) fragment._$_findCachedViewById(R.id.rvNews)).setVisibility(8);
                        ((Group) fragment._$_findCachedViewById(R.id.groupNewsEmpty)).setVisibility(8);
                        ((Group) fragment._$_findCachedViewById(R.id.groupNewsErr)).setVisibility(0);
                        break;
                    } else {
                        // A State subclass not handled above throws NoWhenBranchMatchedException.
                        throw new NoWhenBranchMatchedException();
                    }
                }
                break;
            }
        }
    }

    /**
     * The overloads are declared in a different order from their ids, so read the id from each
     * body rather than by position.
     */
    public ScreenObserver(EventCreationFragment screen) {
        this.screenId = 2;
        this.screen = screen;
    }

    /**
     * LoginActivity gets id 0, the branch that opens MultiProfileLoginActivity.
     */
    public ScreenObserver(LoginActivity screen) {
        this.screenId = 0;
        this.screen = screen;
    }

    public ScreenObserver(OnboardingActivity screen) {
        this.screenId = 1;
        this.screen = screen;
    }

    public ScreenObserver(ConversationCreationFragment screen) {
        this.screenId = 8;
        this.screen = screen;
    }

    public ScreenObserver(PlayerSessionFillInfosFragment screen) {
        this.screenId = 3;
        this.screen = screen;
    }

    public ScreenObserver(ExercisesFragment screen) {
        this.screenId = 4;
        this.screen = screen;
    }

    public ScreenObserver(EventGuestsFragment screen) {
        this.screenId = 5;
        this.screen = screen;
    }

    public ScreenObserver(PlayerListFragment screen) {
        this.screenId = 6;
        this.screen = screen;
    }

    public ScreenObserver(MessengerFragment screen) {
        this.screenId = 7;
        this.screen = screen;
    }

    /**
     * NewsFragment gets id 9, which has no case of its own and runs through the default branch.
     */
    public ScreenObserver(NewsFragment screen) {
        this.screenId = 9;
        this.screen = screen;
    }
}
