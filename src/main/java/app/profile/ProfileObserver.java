/*
 * One observer class serves several LiveData streams of the profile fragment, and kind picks the
 * branch. Kind 0 rebuilds the pager, tabs and page callback from a Profile. Kind 1 fills the
 * header with names, clubs, licence text and picture from an Activity2, using the loaded user as a
 * fallback source of clubs. Kind 2 turns view states into fab visibility and keyboard hiding. Kind
 * 3 shows an error snackbar, and any higher kind shows a success one. The mediator and callback
 * fields survive between calls so that each rebuild removes the previous ones first.
 */
package app.profile;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import androidx.core.content.ContextCompat;
import com.ixvelor.mycoachescrime.R;

import app.api.model.PlayerTeam;
import app.calendar.Activity2;
import app.calendar.Profile;
import app.image.ViewUtilsKt;
import app.profile.AbstractProfileViewModel.ProfileViewState;
import app.ui.util.BadgeUtils;
import app.ui.util.FragmentPage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ProfileObserver implements Observer {

    /**
     * Kinds 0 to 3 have their own branches; any other value takes the success-snackbar branch.
     */
    public final int kind;
    public final AbstractProfileFragment fragment;
    /**
     * Holds the mediator last attached by kind 0, or null before the first profile arrives; other
     * kinds never touch it.
     */
    private TabLayoutMediator tabMediator;
    /**
     * The page callback registered by the last kind-0 change; it is kept so the next change can
     * unregister it.
     */
    private ProfilePageChangeCallback pageCallback;

    public ProfileObserver(AbstractProfileFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object t) {
        switch (kind) {
            case 0: {
                AbstractProfileFragment fragment = this.fragment;
                Profile profile = (Profile) t;
                int i = AbstractProfileFragment.INITIAL_TAB_INDEX;
                                // The view model builds the page list from this profile; its order
                                // sets both page and tab order.
                                List<FragmentPage> profilePages = fragment.getViewModel().createPages(profile);
                ViewPager2 viewPager2 = (ViewPager2) fragment._$_findCachedViewById(R.id.viewPager);
                // The same profilePages list feeds both the adapter and the tab titles, so page
                // positions and tab positions refer to the same entries.
                if (tabMediator != null) {
                    // The old mediator is detached so it stops syncing the tabs with an adapter
                    // that is about to be replaced.
                    tabMediator.detach();
                }
                viewPager2.setAdapter(new ProfilePagerAdapter(fragment, profilePages));
                // Each tab title is the string resource of the page at the same position in
                // profilePages.
                tabMediator = new TabLayoutMediator((TabLayout) fragment._$_findCachedViewById(R.id.tabs), (ViewPager2) fragment._$_findCachedViewById(R.id.viewPager), (tab, position) -> tab.setText(fragment.getString(profilePages.get(position).getTitleResId())));
                // Attach runs after setAdapter because TabLayoutMediator needs the pager to
                // already have an adapter when it attaches.
                tabMediator.attach();
                ViewPager2 pager = (ViewPager2) fragment._$_findCachedViewById(R.id.viewPager);
                // Removing the previous callback leaves only one callback, bound to the newest
                // profile; without it every update would add another listener.
                if (pageCallback != null) {
                    pager.unregisterOnPageChangeCallback(pageCallback);
                }
                ProfilePageChangeCallback cb = new ProfilePageChangeCallback(fragment, profile);
                pager.registerOnPageChangeCallback(cb);
                pageCallback = cb;
                return;
            }
            case 1: {
                AbstractProfileFragment fragment2 = this.fragment;
                Activity2 activity2 = (Activity2) t;
                int i2 = AbstractProfileFragment.INITIAL_TAB_INDEX;
                                // The loaded user is required here; if it is null, nothing in the
                                // header is changed and the branch ends by throwing at the bottom.
                                Object loadedUser = fragment2.getViewModel().getLoadedUser().getValue();
                if (loadedUser != null) {
                    Profile profile2 = (Profile) loadedUser;
                    TextView textView = (TextView) fragment2._$_findCachedViewById(R.id.tvFirstNameExpanded);
                    String teamId = activity2.getTeamId();
                    if (teamId == null) {
                        // A null teamId is shown as an empty string, and a null label gets the
                        // same treatment just below.
                        teamId = "";
                    }
                    textView.setText(teamId);
                    TextView textView2 = (TextView) fragment2._$_findCachedViewById(R.id.tvLastNameExpanded);
                    String label = activity2.getLabel();
                    textView2.setText(label != null ? label : "");
                    ((TextView) fragment2._$_findCachedViewById(R.id.tvNameCollapsed)).setText(((TextView) fragment2._$_findCachedViewById(R.id.tvFirstNameExpanded)).getText() + " " + ((TextView) fragment2._$_findCachedViewById(R.id.tvLastNameExpanded)).getText());
                    // Club names are collected in team order, with one entry per team, before
                    // duplicates are removed.
                    Iterable players = activity2.getTeams();
                    ArrayList teamNames = new ArrayList();
                    Iterator it = players.iterator();
                    while (it.hasNext()) {
                        teamNames.add(((PlayerTeam) it.next()).clubName);
                    }
                    // Passing through a LinkedHashSet drops repeated names but keeps first-seen
                    // order, e.g. [X, Y, X] becomes [X, Y].
                    List clubNames = new ArrayList(new java.util.LinkedHashSet(teamNames));
                    // Fall back to the clubs of the loaded user when the profile lists none
                    if (clubNames.isEmpty()) {
                        // The fallback list from the loaded user's clubs is not deduplicated, so
                        // repeated names there stay in the list.
                        clubNames = new ArrayList();
                        Iterator it2 = profile2.getClubs().iterator();
                        while (it2.hasNext()) {
                            ((ArrayList) clubNames).add(((Profile.Club) it2.next()).getName());
                        }
                    }
                    // The first club name goes into both the expanded and the collapsed header;
                    // with none, the club title and both texts are hidden.
                    if (!clubNames.isEmpty()) {
                        ((TextView) fragment2._$_findCachedViewById(R.id.tvClubExpanded)).setText((CharSequence) clubNames.get(0));
                        ((TextView) fragment2._$_findCachedViewById(R.id.tvClubCollapsed)).setText((CharSequence) clubNames.get(0));
                        // clubNames is reassigned above, so it is not effectively final; this
                        // final copy is what lets the lambda capture it.
                        final List allClubNames = clubNames;
                        // The bubble counts the extra clubs, so three names show "+2", and tapping
                        // it lists all three, including the one already shown.
                        if (clubNames.size() > 1) {
                            TextView textView3 = (TextView) fragment2._$_findCachedViewById(R.id.tvClubsBubble);
                                                        ViewUtilsKt.showView(textView3);
                            ((TextView) fragment2._$_findCachedViewById(R.id.tvClubsBubble)).setText("+" + (clubNames.size() - 1));
                            ((TextView) fragment2._$_findCachedViewById(R.id.tvClubsBubble)).setOnClickListener(v -> fragment2.showListDialog(R.string.profile_clubs_dialog_title, allClubNames));
                        } else {
                            // With exactly one club the bubble is hidden, so a bubble from an
                            // earlier update does not stay on screen.
                            TextView textView4 = (TextView) fragment2._$_findCachedViewById(R.id.tvClubsBubble);
                                                        ViewUtilsKt.hideView(textView4);
                        }
                    } else {
                        ((TextView) fragment2._$_findCachedViewById(R.id.tvClubTitleExpanded)).setVisibility(8);
                        ((TextView) fragment2._$_findCachedViewById(R.id.tvClubExpanded)).setVisibility(8);
                        ((TextView) fragment2._$_findCachedViewById(R.id.tvClubCollapsed)).setVisibility(8);
                    }
                    // The first getImageUrls entry is shown as the licence number text; an empty
                    // list hides that title and value instead.
                    if (!activity2.getImageUrls().isEmpty()) {
                        ((TextView) fragment2._$_findCachedViewById(R.id.tvLicenseNumberExpanded)).setText(activity2.getImageUrls().get(0));
                        // A single entry hides the multi-licence icon; two or more show it, and
                        // tapping lists every entry in a dialog.
                        if (activity2.getImageUrls().size() == 1) {
                            ImageView imageView = (ImageView) fragment2._$_findCachedViewById(R.id.ivMultiLicense);
                                                        ViewUtilsKt.hideView(imageView);
                        } else {
                            ImageView imageView2 = (ImageView) fragment2._$_findCachedViewById(R.id.ivMultiLicense);
                                                        ViewUtilsKt.showView(imageView2);
                            ((ImageView) fragment2._$_findCachedViewById(R.id.ivMultiLicense)).setOnClickListener(v -> fragment2.showListDialog(R.string.profile_licenses_dialog_title, activity2.getImageUrls()));
                        }
                    } else {
                        ((TextView) fragment2._$_findCachedViewById(R.id.tvLicenseNumberTitleExpanded)).setVisibility(8);
                        ((TextView) fragment2._$_findCachedViewById(R.id.tvLicenseNumberExpanded)).setVisibility(8);
                    }
                    // Starting from a String makes the following + build text from the two chars
                    // instead of adding their numeric codes, e.g. teamId "Ann" and label "Lee"
                    // give "AL".
                    String str = "";
                    // Badge text is built only when teamId and label are both non-null and
                    // non-empty; otherwise the badge gets the empty string.
                    if (activity2.getTeamId() != null && activity2.getLabel() != null && !activity2.getTeamId().isEmpty() && !activity2.getLabel().isEmpty()) {
                        String teamId2 = activity2.getTeamId();
                        char firstInitial = teamId2.charAt(0);
                        String label2 = activity2.getLabel();
                        str = str + firstInitial + label2.charAt(0);
                    }
                    // The initials badge, drawn in the primary colour, is the placeholder shown
                    // until the picture loads or when there is none to load.
                    com.amulyakhare.textdrawable.TextDrawable badge = BadgeUtils.createBadge(str, fragment2.requireContext(), ContextCompat.getColor(fragment2.requireContext(), R.color.colorPrimary), -1);
                    // Glide.with(fragment) ties the request to the fragment's lifecycle, and the
                    // loaded image is cropped to a circle.
                    Glide.with(fragment2).load(activity2.getCreatedBy()).apply(RequestOptions.circleCropTransform()).placeholder(badge).into((ImageView) fragment2._$_findCachedViewById(R.id.ivPictureExpanded));
                    return;
                }
                // Reached only when the loaded user is null.
                throw new IllegalStateException("Required value was null.".toString());
            }
            case 2: {
                AbstractProfileFragment fragment3 = this.fragment;
                ProfileViewState viewState = (ProfileViewState) t;
                int i3 = AbstractProfileFragment.INITIAL_TAB_INDEX;
                // A null state changes nothing on screen.
                if (viewState != null) {
                    if (viewState instanceof ProfileViewState.Loaded) {
                        // The edit fab appears only when isPageVisible accepts the current pager
                        // position for this profile, while the keyboard is hidden in every case.
                        if (fragment3.isPageVisible(((ViewPager2) fragment3._$_findCachedViewById(R.id.viewPager)).getCurrentItem(), ((ProfileViewState.Loaded) viewState).getProfile())) {
                            fragment3.showEditFab();
                        }
                        BadgeUtils.hideKeyboard(fragment3);
                    } else if (viewState instanceof ProfileViewState.Idle) {
                        // Idle and Closed both hide the fabs and leave the keyboard alone.
                        fragment3.hideFabs();
                    } else if (viewState instanceof ProfileViewState.Closed) {
                        fragment3.hideFabs();
                    } else if (viewState instanceof ProfileViewState.Saving) {
                        // Saving hides the fabs and also the keyboard, so no field stays in focus
                        // while the save runs.
                        fragment3.hideFabs();
                        BadgeUtils.hideKeyboard(fragment3);
                    } else if (viewState instanceof ProfileViewState.Error) {
                        // Error shows the save fab; the click listener's case 0 treats this same
                        // state as editing.
                        fragment3.showSaveFab();
                    }
                }
                return;
            }
            case 3: {
                AbstractProfileFragment fragment4 = this.fragment;
                Void event = (Void) t;
                int i4 = AbstractProfileFragment.INITIAL_TAB_INDEX;
                                // The event payload is ignored, and the message is anchored to
                                // rootLayout.
                                Snackbar.make((CoordinatorLayout) fragment4._$_findCachedViewById(R.id.rootLayout), R.string.error_general, -1).show();
                return;
            }
            // Kind 4 and every other kind not matched above show the edit-success message.
            default: {
                AbstractProfileFragment fragment5 = this.fragment;
                Void event = (Void) t;
                int i5 = AbstractProfileFragment.INITIAL_TAB_INDEX;
                                Snackbar.make((CoordinatorLayout) fragment5._$_findCachedViewById(R.id.rootLayout), R.string.profile_infos_general_edit_success, -1).show();
                return;
            }
        }
    }
}
