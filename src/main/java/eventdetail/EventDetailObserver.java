/*
 * Drives an event detail screen from the fragment's observed LiveData values, with one observer
 * class serving several streams and picking its handler by the `kind` given at construction. The
 * main handler turns a Loading, Error or Loaded state into view changes. On Loaded it colours the
 * header, fills the title and type, builds the list of tab pages from the event type and the
 * user's role, and wires the pager, page callback and tab mediator. Other kinds toggle the edit
 * and delete buttons, show error snackbars and a loading dialog, and confirm deletions. The two
 * static helpers run from the Loaded path: one for the delete button and one for the deferred jump
 * to the rating tab.
 */
package eventdetail;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ixvelor.mycoachescrime.R;
import com.ixvelor.sdk.corev2.customviews.StateView;
import com.ixvelor.sdk.corev2.utils.SilentException;

import app.calendar.CalendarEvent;
import app.calendar.PlayerMonitoringType;
import app.calendar.SessionTypes;
import calendar.convocation.viewmodel.PlayerConvocationsFragment;
import app.api.model.AppEdition;
import app.model.enums.EventType;
import app.model.enums.SportType;
import app.calendar.eventinfos.EventInfosFragment;
import eventrating.EventRatingFragment;
import app.calendar2.CalendarEventResourcesKt;
import app.exercises.ExercisesFragment;
import calendar.guests.EventGuestsFragment;
import tabs.MenuItemClickListener;
import kotlin.jvm.internal.Intrinsics;
import app.calendar.sheet.RadioMessageDialog;
import app.login2.DateUtilsKt;
import app.ui.util.CrashReporter;
import app.viewmodel.MapUtils;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import androidx.core.os.BundleKt;
import app.ui.util.EventTypeLabelKt;
import app.ui.util.FragmentPage;
import player.list.PlayerListFragment;
import android.os.Bundle;
import app.image.ViewUtilsKt;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Implements Observer<Object> so one class can be registered on LiveData of different types; each
 * branch of onChanged casts the value to the type its kind expects, so registering an instance on
 * the wrong stream fails with a ClassCastException.
 */
public final class EventDetailObserver implements Observer<Object> {
    /**
     * Chosen at construction and never changed: 0 handles EventDetailState, 1 FabEditData, 2 the
     * delete-button Boolean, 3 a Unit error signal, 4 the loading Boolean, and any other value a
     * deleted EventType.
     */
    public final int kind;
    /**
     * Fragment whose views, view model and arguments every branch reads and updates.
     */
    public final EventDetailFragment fragment;
    /**
     * Callback registered on the pager by the last Loaded state, kept so the next Loaded state can
     * unregister it before adding its own.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    /**
     * Mediator attached by the last Loaded state with more than one page, kept so it can be
     * detached before the tabs are rebuilt.
     */
    private TabLayoutMediator tabMediator;


    // kind selects which of the fragment's observed values this instance handles
    @Override
    public final void onChanged(Object result) {
        // Dispatches on kind; case 0 ends at its own break after the block, and cases 1 to 5
        // return or break on their own.
        int kind = this.kind;
        switch (kind) {
            case 0: {
                EventDetailFragment this$0 = this.fragment;
                // A null value fails all three instanceof and equality checks below, so it changes
                // nothing.
                EventDetailViewModel.EventDetailState result1 = (EventDetailViewModel.EventDetailState) result;

                int i2 = EventDetailFragment.SINGLE_DELETE_INDEX;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Loaded: swap the state view for the header, tabs and pager, then fill them from
                // the event.
                if (result1 instanceof EventDetailViewModel.EventDetailState.Loaded) {
                    StateView stateView = (StateView) this$0._$_findCachedViewById(R.id.stateview);
                    Intrinsics.checkNotNullExpressionValue(stateView, "stateview");
                    ViewUtilsKt.hideView(stateView);
                    ConstraintLayout layoutHeader = (ConstraintLayout) this$0._$_findCachedViewById(R.id.layoutHeader);
                    Intrinsics.checkNotNullExpressionValue(layoutHeader, "layoutHeader");
                    ViewUtilsKt.showView(layoutHeader);
                    TabLayout tabs = (TabLayout) this$0._$_findCachedViewById(R.id.tabs);
                    Intrinsics.checkNotNullExpressionValue(tabs, "tabs");
                    ViewUtilsKt.showView(tabs);
                    ViewPager2 viewPager = (ViewPager2) this$0._$_findCachedViewById(R.id.viewPager);
                    Intrinsics.checkNotNullExpressionValue(viewPager, "viewPager");
                    ViewUtilsKt.showView(viewPager);
                    CalendarEvent event = ((EventDetailViewModel.EventDetailState.Loaded) result1).getEvent();

                    Context context = this$0.requireContext();
                    EventType eventType = event.getType();

                    // getEventColor gives a colour resource for the event type, resolved here to
                    // an ARGB int against the current theme.
                    int eventColor = CalendarEventResourcesKt.getEventColor(eventType);
                    // The header takes the colour at full opacity while the tabs get the same
                    // colour with alpha 178 of 255, about 70% opaque.
                    int color = ContextCompat.getColor(context, eventColor);
                    ((ConstraintLayout) this$0._$_findCachedViewById(R.id.layoutHeader)).setBackgroundColor(color);
                    ((TabLayout) this$0._$_findCachedViewById(R.id.tabs)).setBackgroundTintList(ColorStateList.valueOf(ColorUtils.setAlphaComponent(color, 178)));
                    ((TextView) this$0._$_findCachedViewById(R.id.tvTitle)).setText(event.getLabel());
                    // Header icon and label come from the first of these three view model values
                    // that is non-null, in this order; only when all three are null does the
                    // header fall back to the event type icon and label.
                    SessionTypes.SessionType trainingType = this$0.getViewModel().getTrainingType();
                    PlayerMonitoringType playerMonitoringType = this$0.getViewModel().getPlayerMonitoringType();
                    SessionTypes.SessionType playerSessionType = this$0.getViewModel().getPlayerSessionType();
                    if (trainingType != null) {
                        this$0.bindHeader(trainingType.getSvg(), trainingType.getName());
                    } else if (playerMonitoringType != null) {
                        this$0.bindHeader(playerMonitoringType.getSvg(), playerMonitoringType.getLabel());
                    } else if (playerSessionType != null) {
                        this$0.bindHeader(playerSessionType.getSvg(), playerSessionType.getName());
                    } else {
                        ImageView imageView = (ImageView) this$0._$_findCachedViewById(R.id.ivIcon);
                        EventType type = event.getType();
                        // sport must have been set on the fragment before a Loaded state arrives;
                        // otherwise the else branch throws an uninitialized-property exception.
                        SportType sportType = this$0.sport;
                        if (sportType != null) {
                            imageView.setImageResource(CalendarEventResourcesKt.getEventIcon(type, sportType));
                            TextView textView = (TextView) this$0._$_findCachedViewById(R.id.tvType);
                            EventType type2 = event.getType();
                            Context requireContext = this$0.requireContext();
                            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                            textView.setText(EventTypeLabelKt.eventTypeLabel(type2, requireContext, this$0.getSportStringResolver()));
                        } else {
                            // Kotlin's lateinit failure: throws
                            // UninitializedPropertyAccessException naming the property, so the
                            // following throw is never reached.
                            Intrinsics.throwUninitializedPropertyAccessException("sport");
                            throw null;
                        }
                    }
                    ((AppCompatImageButton) this$0._$_findCachedViewById(R.id.ivDelete)).setOnClickListener(v -> confirmDelete(this$0, event));
                    // Picks the tab pages from the event type. The infos page is always first, so
                    // every branch yields at least one page: 1–2 for player monitoring and the
                    // default, 2 for extra-sportive, 2–4 for training and 1 for birthday.
                    EventType type3 = event.getType();
                    List compact = null;
                    switch (type3) {
                        case PLAYER_MONITORING: {
                            FragmentPage[] fragmentPageArr = new FragmentPage[2];
                            fragmentPageArr[0] = new FragmentPage(EventInfosFragment.class, R.string.calendar_event_detail_tab_infos);
                            FragmentPage page = null;
                            // The players page is offered only to a coach who is monitoring
                            // players, and only when the event belongs to a team with an id.
                            if (this$0.getViewModel().isCoach() && this$0.getViewModel().isMonitoringPlayer()) {
                                CalendarEvent.Team team = event.getTeam();
                                boolean z = false;
                                // A missing team or a team without an id both leave the flag
                                // false.
                                if ((team == null ? null : team.getId()) != null) {
                                    z = true;
                                }
                                if (z) {
                                    page = new FragmentPage(PlayerListFragment.class, this$0.getSportStringResolver().getSportStringRes(R.string.players));
                                }
                            }
                            fragmentPageArr[1] = page;
                            // filterNotNull drops a missing players page, leaving just the infos
                            // page, while keeping the order of what remains.
                            compact = ArraysKt.filterNotNull(fragmentPageArr);
                            break;
                        }
                        case EXTRA_SPORTIVE: {
                            compact = Arrays.asList(new FragmentPage(EventInfosFragment.class, R.string.calendar_event_detail_tab_infos), new FragmentPage(EventGuestsFragment.class, R.string.calendar_event_detail_tab_guests));
                            break;
                        }
                        case TRAINING_SESSION: {
                            FragmentPage[] fragmentPageArr2 = new FragmentPage[4];
                            fragmentPageArr2[0] = new FragmentPage(EventInfosFragment.class, R.string.calendar_event_detail_tab_infos);
                            CalendarEvent.Team team2 = event.getTeam();
                            // Convocations need both a team id and the coach role; a null slot
                            // here is dropped by the filter below.
                            fragmentPageArr2[1] = (team2 == null ? null : team2.getId()) != null && this$0.getViewModel().isCoach() ? new FragmentPage(PlayerConvocationsFragment.class, R.string.calendar_event_detail_tab_convocation) : null;
                            fragmentPageArr2[2] = new FragmentPage(ExercisesFragment.class, R.string.calendar_event_detail_tab_exercises);
                            // products must be set before a training event is shown, just as sport
                            // must be for the header.
                            AppEdition appEdition = this$0.products;
                            if (appEdition == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("products");
                                throw null;
                            }
                            // The rating page appears only for a non-coach in one particular
                            // AppEdition. Example: a non-coach in that edition viewing a training
                            // without a team gets [infos, exercises, rating].
                            fragmentPageArr2[3] = (appEdition != AppEdition.MYCOACHBYFFE || this$0.getViewModel().isCoach()) ? null : new FragmentPage(EventRatingFragment.class, R.string.calendar_event_detail_tab_eval);
                            compact = ArraysKt.filterNotNull(fragmentPageArr2);
                            break;
                        }
                        case BIRTHDAY: {
                            // Birthdays only ever get the infos page, whatever the role or
                            // edition.
                            compact = Collections.singletonList(new FragmentPage(EventInfosFragment.class, R.string.calendar_event_detail_tab_infos));
                            break;
                        }
                        default: {
                            AppEdition currentApp = this$0.products;
                            if (currentApp == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("products");
                                throw null;
                            }
                            // Other types follow the same rule as the training rating page: a
                            // non-coach in that edition gets infos plus rating, anyone else just
                            // infos.
                            if (currentApp == AppEdition.MYCOACHBYFFE && !this$0.getViewModel().isCoach()) {
                                compact = Arrays.asList(new FragmentPage(EventInfosFragment.class, R.string.calendar_event_detail_tab_infos), new FragmentPage(EventRatingFragment.class, R.string.calendar_event_detail_tab_eval));
                                break;
                            } else {
                                compact = Collections.singletonList(new FragmentPage(EventInfosFragment.class, R.string.calendar_event_detail_tab_infos));
                                break;
                            }
                        }
                    }
                    // The adapter, the page callback, the tab mediator and goToRating all receive
                    // this same list, so tab positions and page indices line up.
                    List pages = compact;
                    ((ViewPager2) this$0._$_findCachedViewById(R.id.viewPager)).setAdapter(new EventTabsAdapter(this$0, pages, event));
                    // A new adapter was just set for the new pages; the rest of this block
                    // re-registers the pieces that depend on that list.
                    ViewPager2 viewPager2 = (ViewPager2) this$0._$_findCachedViewById(R.id.viewPager);
                    // Built with the current event and pages, so a callback from an earlier Loaded
                    // state would refer to stale data, which is why it is swapped out below.
                    EventPageChangeCallback callback = new EventPageChangeCallback(this$0, event, pages);
                    // registers the page change callback on the pager, replacing the previous one
                    if (this.pageChangeCallback != null) {
                        viewPager2.unregisterOnPageChangeCallback(this.pageChangeCallback);
                    }
                    // Stored so the next Loaded state can unregister it; without that, every
                    // re-delivery would add one more callback to the pager.
                    this.pageChangeCallback = callback;
                    viewPager2.registerOnPageChangeCallback(callback);
                    // The old mediator is detached in both branches below, so a single-page event
                    // never keeps tabs from a previous state.
                    if (this.tabMediator != null) {
                        this.tabMediator.detach();
                    }
                    // With one page the tab strip is hidden; with two or more a new mediator links
                    // the tabs to the pager, labelled by MenuItemClickListener from the same
                    // pages.
                    if (pages.size() != 1) {
                        TabLayout tabLayout = (TabLayout) this$0._$_findCachedViewById(R.id.tabs);
                        Intrinsics.checkNotNullExpressionValue(tabLayout, "tabs");
                        ViewUtilsKt.showView(tabLayout);

                        // Attaching after the adapter is set lets the mediator build one tab per
                        // page straight away.
                        this.tabMediator = new TabLayoutMediator((TabLayout) this$0._$_findCachedViewById(R.id.tabs), (ViewPager2) this$0._$_findCachedViewById(R.id.viewPager), new MenuItemClickListener(this$0, pages));
                        this.tabMediator.attach();
                    } else {
                        TabLayout tabLayout2 = (TabLayout) this$0._$_findCachedViewById(R.id.tabs);
                        Intrinsics.checkNotNullExpressionValue(tabLayout2, "tabs");
                        ViewUtilsKt.hideView(tabLayout2);
                    }
                    ((ViewPager2) this$0._$_findCachedViewById(R.id.viewPager)).post(() -> goToRating(this$0, pages));
                    // goToRating was queued above with post, so it runs after this pass and sees
                    // the new adapter. Then the status bar is set to 0, fully transparent, if the
                    // fragment still has an activity.
                    Activity activity = this$0.getActivity();
                    Window window = activity == null ? null : activity.getWindow();
                    if (window != null) {
                        window.setStatusBarColor(0);
                    }
                } else if (Intrinsics.areEqual(result1, EventDetailViewModel.EventDetailState.Loading.INSTANCE)) {
                    // Loading: hide header, tabs and pager and show the state view with its
                    // loading state.
                    ConstraintLayout layoutHeader2 = (ConstraintLayout) this$0._$_findCachedViewById(R.id.layoutHeader);
                    Intrinsics.checkNotNullExpressionValue(layoutHeader2, "layoutHeader");
                    ViewUtilsKt.hideView(layoutHeader2);
                    TabLayout tabs2 = (TabLayout) this$0._$_findCachedViewById(R.id.tabs);
                    Intrinsics.checkNotNullExpressionValue(tabs2, "tabs");
                    ViewUtilsKt.hideView(tabs2);
                    ViewPager2 viewPager22 = (ViewPager2) this$0._$_findCachedViewById(R.id.viewPager);
                    Intrinsics.checkNotNullExpressionValue(viewPager22, "viewPager");
                    ViewUtilsKt.hideView(viewPager22);
                    StateView stateView2 = (StateView) this$0._$_findCachedViewById(R.id.stateview);
                    Intrinsics.checkNotNullExpressionValue(stateView2, "");
                    ViewUtilsKt.showView(stateView2);
                    // The state view is shown first and then switched to LOADING, so it displays
                    // the spinner state.
                    stateView2.setState(StateView.State.LOADING);
                    Activity activity2 = this$0.getActivity();
                    if (activity2 != null) {
                        Window window2 = activity2.getWindow();
                        // Restores the theme's dark primary colour, since a Loaded state makes the
                        // status bar transparent.
                        window2.setStatusBarColor(ContextCompat.getColor(activity2, R.color.colorPrimaryDark));
                    }
                } else if (Intrinsics.areEqual(result1, EventDetailViewModel.EventDetailState.Error.INSTANCE)) {
                    // Error mirrors Loading step for step, except the state view shows ERROR.
                    ConstraintLayout layoutHeader3 = (ConstraintLayout) this$0._$_findCachedViewById(R.id.layoutHeader);
                    Intrinsics.checkNotNullExpressionValue(layoutHeader3, "layoutHeader");
                    ViewUtilsKt.hideView(layoutHeader3);
                    TabLayout tabs3 = (TabLayout) this$0._$_findCachedViewById(R.id.tabs);
                    Intrinsics.checkNotNullExpressionValue(tabs3, "tabs");
                    ViewUtilsKt.hideView(tabs3);
                    ViewPager2 viewPager23 = (ViewPager2) this$0._$_findCachedViewById(R.id.viewPager);
                    Intrinsics.checkNotNullExpressionValue(viewPager23, "viewPager");
                    ViewUtilsKt.hideView(viewPager23);
                    StateView stateView3 = (StateView) this$0._$_findCachedViewById(R.id.stateview);
                    Intrinsics.checkNotNullExpressionValue(stateView3, "");
                    ViewUtilsKt.showView(stateView3);
                    // Same layout change as Loading, so only the state differs between the two.
                    stateView3.setState(StateView.State.ERROR);
                    Activity activity3 = this$0.getActivity();
                    if (activity3 != null) {
                        Window window3 = activity3.getWindow();
                        window3.setStatusBarColor(ContextCompat.getColor(activity3, R.color.colorPrimaryDark));
                    }
                }
            }
            // Ends case 0; every Loaded, Loading or Error value falls through to here.
            break;
            // Edit button: its visibility and click action follow the edit data.
            case 1: {
                EventDetailFragment this$02 = this.fragment;
                EventDetailViewModel.FabEditData result2 = (EventDetailViewModel.FabEditData) result;

                int i3 = EventDetailFragment.SINGLE_DELETE_INDEX;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // Null edit data means no edit is available, so the button is hidden and nothing
                // else runs.
                if (result2 == null) {
                    AppCompatImageButton ivEdit = (AppCompatImageButton) this$02._$_findCachedViewById(R.id.ivEdit);
                    Intrinsics.checkNotNullExpressionValue(ivEdit, "ivEdit");
                    ViewUtilsKt.hideView(ivEdit);
                    return;
                }
                AppCompatImageButton ivEdit2 = (AppCompatImageButton) this$02._$_findCachedViewById(R.id.ivEdit);
                Intrinsics.checkNotNullExpressionValue(ivEdit2, "ivEdit");
                ViewUtilsKt.showView(ivEdit2);
                EventType type4 = result2.getType();
                // The third argument to FabEditClickListener is 0 for training, 1 for player
                // monitoring and 2 for player session.
                if (type4 == EventType.TRAINING_SESSION) {
                    ((AppCompatImageButton) this$02._$_findCachedViewById(R.id.ivEdit)).setOnClickListener(new FabEditClickListener(this$02, result2, 0));
                    return;
                } else if (type4 == EventType.PLAYER_MONITORING) {
                    ((AppCompatImageButton) this$02._$_findCachedViewById(R.id.ivEdit)).setOnClickListener(new FabEditClickListener(this$02, result2, 1));
                    return;
                } else if (type4 == EventType.PLAYER_SESSION) {
                    ((AppCompatImageButton) this$02._$_findCachedViewById(R.id.ivEdit)).setOnClickListener(new FabEditClickListener(this$02, result2, 2));
                    return;
                } else {
                    // Any other event type leaves the button visible and sets no listener here.
                    return;
                }
            }
            // Delete button visibility follows the Boolean; checkNotNullExpressionValue throws if
            // the value is null.
            case 2:
                EventDetailFragment this$03 = this.fragment;
                Boolean result3 = (Boolean) result;

                int i4 = EventDetailFragment.SINGLE_DELETE_INDEX;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                View view = (AppCompatImageButton) this$03._$_findCachedViewById(R.id.ivDelete);
                Intrinsics.checkNotNullExpressionValue(view, "ivDelete");
                Intrinsics.checkNotNullExpressionValue(result3, "it");
                // 0 is View.VISIBLE; false uses GONE, so the button takes no space in the layout.
                view.setVisibility(result3.booleanValue() ? 0 : View.GONE);
                break;
            // Only the arrival of a value matters here: each emission shows one generic error
            // snackbar.
            case 3:
                EventDetailFragment this$04 = this.fragment;
                kotlin.Unit result4 = (kotlin.Unit) result;

                int i5 = EventDetailFragment.SINGLE_DELETE_INDEX;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                // -1 is Snackbar.LENGTH_SHORT; the snackbar is anchored to the root layout.
                Snackbar.make((LinearLayout) this$04._$_findCachedViewById(R.id.rootLayout), R.string.error_general, -1).show();
                break;
            // Loading overlay: true shows it and false hides it, paired through the same
            // "tagloading" tag.
            case 4:
                Fragment this$05 = this.fragment;
                Boolean loading = (Boolean) result;

                int i6 = EventDetailFragment.SINGLE_DELETE_INDEX;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                Intrinsics.checkNotNullExpressionValue(loading, "it");
                // A null Boolean has already failed the not-null check above, so unboxing here
                // cannot see null.
                if (loading) {
                    FragmentManager supportFragmentManager = this$05.getChildFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "childFragmentManager");
                    // Shown through the child fragment manager, so the overlay is tied to this
                    // fragment.
                    MapUtils.showLoading(supportFragmentManager, "tagloading");
                } else {
                    // Looks the overlay up by the same tag used to show it.
                    MapUtils.hideLoading(this$05, "tagloading");
                }
                break;
            // Deletion result: a success message for the three types that can be deleted, or a
            // report for anything else.
            default:
                EventDetailFragment this$06 = this.fragment;
                EventType result5 = (EventType) result;

                int i7 = EventDetailFragment.SINGLE_DELETE_INDEX;
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                // PLAYER_SESSION text comes through the sport string resolver, while the other two
                // messages are plain string resources.
                if (result5 != null) {
                    if (result5 == EventType.PLAYER_MONITORING) {
                        this$06.showMessage(R.string.event_pme_delete_success);
                        break;
                    } else if (result5 == EventType.PLAYER_SESSION) {
                        this$06.showMessage(this$06.getSportStringResolver().getSportString(R.string.event_playersession_delete_success));
                        break;
                    } else if (result5 == EventType.TRAINING_SESSION) {
                        this$06.showMessage(R.string.event_training_delete_success);
                        break;
                    } else {
                        // Covers any other type; the null case below builds the same message, and
                        // stringPlus writes the missing type as "null".
                        IllegalArgumentException error = new IllegalArgumentException(Intrinsics.stringPlus("Tried to trigger a delete of type ", result5));
                        if (!((Object) error instanceof SilentException)) {
                            // reports the unexpected type as a non-fatal error
                            CrashReporter.INSTANCE.recordException(error);
                            break;
                        } else {
                            break;
                        }
                    }
                } else {
                    IllegalArgumentException error2 = new IllegalArgumentException(Intrinsics.stringPlus("Tried to trigger a delete of type ", result5));
                    if (!((Object) error2 instanceof SilentException)) {
                        // reports the unexpected type as a non-fatal error
                        CrashReporter.INSTANCE.recordException(error2);
                        break;
                    } else {
                        break;
                    }
                }
        }
    }

    /**
     * With "arggotorating" in the arguments, moves the pager to the evaluation page, if the event
     * has one, then clears the flag so a later run won't jump again.
     */
    static void goToRating(EventDetailFragment fragment, List<FragmentPage> pages) {
        // Missing arguments or a false or absent flag return at once, leaving both the pager and
        // the arguments unchanged.
        Bundle arguments = fragment.getArguments();
        if (arguments == null || !arguments.getBoolean("arggotorating", false)) {
            return;
        }
        // Scans in page order and stops at the first match, so at most one jump happens.
        for (int index = 0; index < pages.size(); index++) {
            // Matches a page whose class is EventRatingFragment or a supertype of it. With [infos,
            // exercises, rating] it moves to index 2 with a smooth scroll.
            if (pages.get(index).getFragmentClass().isAssignableFrom(EventRatingFragment.class)) {
                ((ViewPager2) fragment._$_findCachedViewById(R.id.viewPager)).setCurrentItem(index, true);
                break;
            }
        }
        arguments.putBoolean("arggotorating", false);
    }

    /**
     * The delete button: a recurring event gets a two-choice radio dialog (this occurrence, or the
     * whole series) answered through the fragment's onSelected; any other event a plain
     * confirmation that deletes it.
     */
    static void confirmDelete(EventDetailFragment fragment, CalendarEvent event) {
        // Training events use their own variants of the recurrent confirmation strings.
        boolean training = event.getType() == EventType.TRAINING_SESSION;
        // A non-null recurrent id marks the event as part of a series and leads to the radio
        // dialog; otherwise the code falls through to the plain confirmation below.
        if (event.getRecurrentEventId() != null) {
            // The message is the type-specific delete text, then a newline, then the recurrent
            // confirmation line; trainings have their own variant of each string.
            String message = fragment.getString(CalendarEventResourcesKt.getDeleteMessage(event.getType())) + '\n'
                    + fragment.getString(training ? R.string.calendar_event_detail_delete_recurrent_confirm_msg_training : R.string.calendar_event_detail_delete_recurrent_confirm_msg);
            // Index 0 holds the choice_one label and index 1 the choice_all label; index 0 is
            // preselected.
            List<String> choices = Arrays.asList(
                    fragment.getString(training ? R.string.calendar_event_detail_delete_recurrent_confirm_choice_one_training : R.string.calendar_event_detail_delete_recurrent_confirm_choice_one),
                    fragment.getString(training ? R.string.calendar_event_detail_delete_recurrent_confirm_choice_all_training : R.string.calendar_event_detail_delete_recurrent_confirm_choice_all));
            // The dialog is set up only through argument keys, and the user's choice is not
            // handled here.
            RadioMessageDialog radioMessageDialog = new RadioMessageDialog();
            // Title and button text are passed as resource ids, the message as the built string,
            // and the choices as a list, with index 0 preselected.
            radioMessageDialog.setArguments(BundleKt.bundleOf(new Pair<>("argtitleres", R.string.warning), new Pair<>("argmessage", message),
                    new Pair<>("argpositivivebtntextres", R.string.delete), new Pair<>("argitems", choices), new Pair<>("argselectedindex", 0)));
            // Shown in the child fragment manager with no tag.
            radioMessageDialog.show(fragment.getChildFragmentManager(), null);
            return;
        }
        // Non-recurring events: confirming calls deleteEvent on the view model, and the outcome
        // comes back later through the observer kinds for loading, errors and the deleted type.
        // Cancel has no listener, so it only closes the dialog.
        DateUtilsKt.createDialogBuilder(fragment.requireContext())
                .setTitle(R.string.warning)
                .setMessage(CalendarEventResourcesKt.getDeleteMessage(event.getType()))
                .setPositiveButton(R.string.delete, (dialog, which) -> fragment.getViewModel().deleteEvent(event))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * One instance per observed stream: id picks the branch of onChanged and must match the
     * LiveData type it is registered on.
     */
    public EventDetailObserver(EventDetailFragment instance, int id) {
        this.kind = id;
        this.fragment = instance;
    }
}
