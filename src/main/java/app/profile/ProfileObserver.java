package app.profile;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.g0_2;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.ixvelor.mycoachescrime.R;

import app.api.model.PlayerTeam;
import app.calendar.Activity2;
import app.calendar.Profile;
import app.image.ViewUtilsKt;
import app.login2.DispatchingClickListener;
import app.profile.AbstractProfileViewModel.ProfileViewState;
import app.ui.util.BadgeUtils;
import app.ui.util.FragmentPage;
import menu.MenuItemClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One observer class for five streams, picked by kind: 0 builds pages and tabs for a Profile, 1
 * fills the header from an Activity2, 2 sets the fabs for a view state, 3 shows the general error
 * message, and any other value shows the edit success message.
 */
public final class ProfileObserver implements g0_2 {

    public final int kind;
    public final AbstractProfileFragment fragment;

    public ProfileObserver(AbstractProfileFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void a(Object t) {
        switch (kind) {
            case 0: {
                AbstractProfileFragment fragment = this.fragment;
                Profile profile = (Profile) t;
                int i = AbstractProfileFragment.INITIAL_TAB_INDEX;
                uh.k_2.e(fragment, "this$0");
                uh.k_2.d(profile, "it");
                List<FragmentPage> profilePages = fragment.getViewModel().profilePages(profile);
                ViewPager2 viewPager2 = (ViewPager2) fragment._$_findCachedViewById(R.id.viewPager);
                // The same profilePages list feeds both the adapter and MenuItemClickListener, so
                // page positions and tab positions refer to the same entries.
                viewPager2.setAdapter(new ProfilePagerAdapter(fragment, profilePages));
                new com.google.android.material.tabs.c_2((TabLayout) fragment._$_findCachedViewById(R.id.tabs), (ViewPager2) fragment._$_findCachedViewById(R.id.viewPager), new MenuItemClickListener(fragment, profilePages)).a();
                ViewPager2 pager = (ViewPager2) fragment._$_findCachedViewById(R.id.viewPager);
                ProfilePageChangeCallback cb = new ProfilePageChangeCallback(fragment, profile);
                pager.t.a.add(cb);
                return;
            }
            case 1: {
                AbstractProfileFragment fragment2 = this.fragment;
                Activity2 activity2 = (Activity2) t;
                int i2 = AbstractProfileFragment.INITIAL_TAB_INDEX;
                uh.k_2.e(fragment2, "this$0");
                uh.k_2.d(activity2, "it");
                Object loadedUser = fragment2.getViewModel().loadedUser.d();
                // Case 1 needs loadedUser to be set before an Activity2 arrives; without it, this
                // throws IllegalStateException after nothing has been drawn.
                if (loadedUser != null) {
                    Profile profile2 = (Profile) loadedUser;
                    TextView textView = (TextView) fragment2._$_findCachedViewById(R.id.tvFirstNameExpanded);
                    String teamId = activity2.getTeamId();
                    // A null teamId or label shows as empty text. tvNameCollapsed joins both with
                    // a space, so it reads " " when both are missing.
                    if (teamId == null) {
                        teamId = "";
                    }
                    textView.setText(teamId);
                    TextView textView2 = (TextView) fragment2._$_findCachedViewById(R.id.tvLastNameExpanded);
                    String label = activity2.getLabel();
                    textView2.setText(label != null ? label : "");
                    ((TextView) fragment2._$_findCachedViewById(R.id.tvNameCollapsed)).setText(((TextView) fragment2._$_findCachedViewById(R.id.tvFirstNameExpanded)).getText() + " " + ((TextView) fragment2._$_findCachedViewById(R.id.tvLastNameExpanded)).getText());
                    Iterable players = activity2.getPlayers();
                    ArrayList teamNames = new ArrayList(kh.e_2.u(players, 10));
                    Iterator it = players.iterator();
                    while (it.hasNext()) {
                        teamNames.add(((PlayerTeam) it.next()).clubName);
                    }
                    List clubNames = kh.i_2.P(kh.i_2.S(teamNames));
                    // Fall back to the clubs of the loaded user when the profile lists none
                    if (clubNames.isEmpty()) {
                        clubNames = new ArrayList(kh.e_2.u(profile2.clubs, 10));
                        Iterator it2 = profile2.clubs.iterator();
                        while (it2.hasNext()) {
                            ((ArrayList) clubNames).add(((Profile.Club) it2.next()).clubName);
                        }
                    }
                    // With no club names from either source, the club title and both club fields
                    // are set to GONE (8).
                    if (!clubNames.isEmpty()) {
                        ((TextView) fragment2._$_findCachedViewById(R.id.tvClubExpanded)).setText((CharSequence) kh.i_2.B(clubNames));
                        ((TextView) fragment2._$_findCachedViewById(R.id.tvClubCollapsed)).setText((CharSequence) kh.i_2.B(clubNames));
                        // The bubble shows the clubs beyond the first next to "+". For example,
                        // three clubs give 3 - 1 = 2. Its click receives the whole list.
                        if (clubNames.size() > 1) {
                            TextView textView3 = (TextView) fragment2._$_findCachedViewById(R.id.tvClubsBubble);
                            uh.k_2.d(textView3, "tvClubsBubble");
                            ViewUtilsKt.showView(textView3);
                            ((TextView) fragment2._$_findCachedViewById(R.id.tvClubsBubble)).setText(uh.k_2.j("+", Integer.valueOf(clubNames.size() - 1)));
                            ((TextView) fragment2._$_findCachedViewById(R.id.tvClubsBubble)).setOnClickListener(new DispatchingClickListener(fragment2, clubNames));
                        } else {
                            TextView textView4 = (TextView) fragment2._$_findCachedViewById(R.id.tvClubsBubble);
                            uh.k_2.d(textView4, "tvClubsBubble");
                            ViewUtilsKt.hideView(textView4);
                        }
                    } else {
                        ((TextView) fragment2._$_findCachedViewById(R.id.tvClubTitleExpanded)).setVisibility(8);
                        ((TextView) fragment2._$_findCachedViewById(R.id.tvClubExpanded)).setVisibility(8);
                        ((TextView) fragment2._$_findCachedViewById(R.id.tvClubCollapsed)).setVisibility(8);
                    }
                    // License rows come from getImageUrls(). With one entry ivMultiLicense is
                    // hidden. With more, it shows and its click receives activity2. With none, the
                    // title and value are set to GONE.
                    if (!activity2.getImageUrls().isEmpty()) {
                        ((TextView) fragment2._$_findCachedViewById(R.id.tvLicenseNumberExpanded)).setText(kh.i_2.B(activity2.getImageUrls()));
                        if (activity2.getImageUrls().size() == 1) {
                            ImageView imageView = (ImageView) fragment2._$_findCachedViewById(R.id.ivMultiLicense);
                            uh.k_2.d(imageView, "ivMultiLicense");
                            ViewUtilsKt.hideView(imageView);
                        } else {
                            ImageView imageView2 = (ImageView) fragment2._$_findCachedViewById(R.id.ivMultiLicense);
                            uh.k_2.d(imageView2, "ivMultiLicense");
                            ViewUtilsKt.showView(imageView2);
                            ((ImageView) fragment2._$_findCachedViewById(R.id.ivMultiLicense)).setOnClickListener(new DispatchingClickListener(fragment2, activity2));
                        }
                    } else {
                        ((TextView) fragment2._$_findCachedViewById(R.id.tvLicenseNumberTitleExpanded)).setVisibility(8);
                        ((TextView) fragment2._$_findCachedViewById(R.id.tvLicenseNumberExpanded)).setVisibility(8);
                    }
                    String str = "";
                    // Badge text is built only when teamId and label are both non-null; otherwise
                    // the badge gets the empty string.
                    if (activity2.getTeamId() != null && activity2.getLabel() != null) {
                        String teamId2 = activity2.getTeamId();
                        uh.k_2.c(teamId2);
                        char firstInitial = bi.m_2.b0(teamId2);
                        String label2 = activity2.getLabel();
                        uh.k_2.c(label2);
                        str = str + firstInitial + bi.m_2.b0(label2);
                    }
                    // The badge built here goes into the request that loads getCreatedBy() into
                    // ivPictureExpanded.
                    m2.a_2 badge = BadgeUtils.createBadge(str, fragment2.requireContext(), -1, c0.a_2.d_2.a(fragment2.requireContext(), R.color.colorPrimary));
                    ((com.bumptech.glide.h_2) com.bumptech.glide.c_2.c(fragment2.getContext()).g(fragment2).o(activity2.getCreatedBy()).G_2(i3.g_2.G()).t(badge)).P((ImageView) fragment2._$_findCachedViewById(R.id.ivPictureExpanded));
                    return;
                }
                throw new IllegalStateException("Required value was null.".toString());
            }
            case 2: {
                AbstractProfileFragment fragment3 = this.fragment;
                ProfileViewState viewState = (ProfileViewState) t;
                int i3 = AbstractProfileFragment.INITIAL_TAB_INDEX;
                uh.k_2.e(fragment3, "this$0");
                // A null state leaves the fabs as they are.
                if (viewState != null) {
                    if (viewState instanceof ProfileViewState.Loaded) {
                        // The edit fab shows only if isPageVisible accepts the current pager item
                        // for this profile. The keyboard is hidden either way.
                        if (fragment3.isPageVisible(((ViewPager2) fragment3._$_findCachedViewById(R.id.viewPager)).getCurrentItem(), ((ProfileViewState.Loaded) viewState).profile)) {
                            fragment3.showEditFab();
                        }
                        BadgeUtils.hideKeyboard(fragment3);
                    } else if (viewState instanceof ProfileViewState.Idle) {
                        fragment3.hideFabs();
                    } else if (viewState instanceof ProfileViewState.Closed) {
                        fragment3.hideFabs();
                    } else if (viewState instanceof ProfileViewState.Saving) {
                        fragment3.hideFabs();
                        BadgeUtils.hideKeyboard(fragment3);
                    } else if (viewState instanceof ProfileViewState.Error) {
                        // Error is the editing state set by ProfileClickListener, so the save fab
                        // replaces the others here.
                        fragment3.showSaveFab();
                    }
                }
                return;
            }
            case 3: {
                AbstractProfileFragment fragment4 = this.fragment;
                // The payload is unused; case 3 and the default case differ only in the message
                // string.
                Void event = (Void) t;
                int i4 = AbstractProfileFragment.INITIAL_TAB_INDEX;
                uh.k_2.e(fragment4, "this$0");
                Snackbar.j((CoordinatorLayout) fragment4._$_findCachedViewById(R.id.rootLayout), R.string.error_general, -1).l();
                return;
            }
            default: {
                AbstractProfileFragment fragment5 = this.fragment;
                Void event = (Void) t;
                int i5 = AbstractProfileFragment.INITIAL_TAB_INDEX;
                uh.k_2.e(fragment5, "this$0");
                Snackbar.j((CoordinatorLayout) fragment5._$_findCachedViewById(R.id.rootLayout), R.string.profile_infos_general_edit_success, -1).l();
                return;
            }
        }
    }
}
