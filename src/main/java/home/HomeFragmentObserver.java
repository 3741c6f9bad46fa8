/*
 * Routes LiveData emissions for a MultimediaHomeFragment to the matching view updates, with the
 * constructor's type choosing which stream an instance handles: 0 for home screen states, 1 for
 * the refresh spinner flag, 2 for a general error notice, and any other value for the map of media
 * centers. Each branch reads views through the fragment's _$_findCachedViewById, so it must only
 * run while the fragment's view exists. The Loaded branch shares the fragment's job field with
 * earlier emissions, cancelling the previous collector before starting a new one. In fullscreen
 * mode the Loaded branch also drives the status bar colour through a scroll listener, which the
 * Loading branch removes.
 */
package home;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.ixvelor.mycoachescrime.R;
import com.ixvelor.sdk.corev2.customviews.EnhancedRecyclerView;
import com.ixvelor.sdk.corev2.customviews.StateView;
import com.ixvelor.sdk.multimedia.home.HomeCategoriesFragment;
import com.ixvelor.sdk.multimedia.home.HomeImportantDocumentsFragment;

import java.util.Iterator;
import java.util.Map;

import androidx.core.graphics.ColorUtils;
import androidx.lifecycle.LifecycleOwnerKt;

import app.calendar.Profile;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import menu.MenuItemClickListener;

/**
 * One instance is created per observed stream, and the single onChanged method switches on type,
 * so any type value other than 0, 1 or 2 falls into the media center branch and expects a Map.
 */
public final class HomeFragmentObserver implements Observer {

    /**
     * Selects the branch taken in onChanged; fixed at construction.
     */
    public final int type;

    /**
     * The fragment whose views and fields every branch reads and writes.
     */
    public final MultimediaHomeFragment fragment;

    public HomeFragmentObserver(MultimediaHomeFragment multimediaHomeFragment, int type) {
        this.type = type;
        this.fragment = multimediaHomeFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                MultimediaHomeFragment multimediaHomeFragment = this.fragment;
                HomeViewModel.State state = (HomeViewModel.State) obj;
                // Throws if the fragment is null, before any view is touched.
                Intrinsics.checkNotNullParameter(multimediaHomeFragment, "this$0");
                // A null state leaves the screen as it is.
                if (state == null) {
                    return;
                }
                if (state instanceof HomeViewModel.State.Loaded) {
                    HomeViewModel.State.Loaded loadedState = (HomeViewModel.State.Loaded) state;
                    // Loaded: pull-to-refresh is re-enabled and the swipe container shown
                    // (visibility 0 is VISIBLE, 8 is GONE).
                    SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) multimediaHomeFragment._$_findCachedViewById(R.id.swipeLayout);
                    swipeLayout.setEnabled(true);
                    swipeLayout.setVisibility(0);
                    EnhancedRecyclerView rvMostViewed = (EnhancedRecyclerView) multimediaHomeFragment._$_findCachedViewById(R.id.rvMostViewed);
                    Intrinsics.checkNotNullExpressionValue(rvMostViewed, "rvMostViewed");
                    rvMostViewed.setVisibility(0);
                    EnhancedRecyclerView rvLastAdded = (EnhancedRecyclerView) multimediaHomeFragment._$_findCachedViewById(R.id.rvLastAdded);
                    Intrinsics.checkNotNullExpressionValue(rvLastAdded, "rvLastAdded");
                    rvLastAdded.setVisibility(0);
                    EnhancedRecyclerView rvLastViewed = (EnhancedRecyclerView) multimediaHomeFragment._$_findCachedViewById(R.id.rvLastViewed);
                    Intrinsics.checkNotNullExpressionValue(rvLastViewed, "rvLastViewed");
                    rvLastViewed.setVisibility(0);
                    StateView stateview = (StateView) multimediaHomeFragment._$_findCachedViewById(R.id.stateview);
                    Intrinsics.checkNotNullExpressionValue(stateview, "stateview");
                    // The error view and error footer that an earlier Error state may have shown
                    // are hidden again.
                    stateview.setVisibility(8);
                    ImageView ivErrorFooter = (ImageView) multimediaHomeFragment._$_findCachedViewById(R.id.ivErrorFooter);
                    Intrinsics.checkNotNullExpressionValue(ivErrorFooter, "ivErrorFooter");
                    ivErrorFooter.setVisibility(8);
                    ShimmerFrameLayout shimmerMostViewed = (ShimmerFrameLayout) multimediaHomeFragment._$_findCachedViewById(R.id.shimmerMostViewed);
                    Intrinsics.checkNotNullExpressionValue(shimmerMostViewed, "shimmerMostViewed");
                    // The placeholders for the three lists stop now that content is ready.
                    multimediaHomeFragment.hideShimmer(shimmerMostViewed);
                    ShimmerFrameLayout shimmerLastAdded = (ShimmerFrameLayout) multimediaHomeFragment._$_findCachedViewById(R.id.shimmerLastAdded);
                    Intrinsics.checkNotNullExpressionValue(shimmerLastAdded, "shimmerLastAdded");
                    multimediaHomeFragment.hideShimmer(shimmerLastAdded);
                    ShimmerFrameLayout shimmerLastViewed = (ShimmerFrameLayout) multimediaHomeFragment._$_findCachedViewById(R.id.shimmerLastViewed);
                    Intrinsics.checkNotNullExpressionValue(shimmerLastViewed, "shimmerLastViewed");
                    multimediaHomeFragment.hideShimmer(shimmerLastViewed);
                    ((MaterialButton) multimediaHomeFragment._$_findCachedViewById(R.id.btnAllMostViewed)).setOnClickListener(new DocumentsOpenClickListener(multimediaHomeFragment, loadedState, 0));
                    ((MaterialButton) multimediaHomeFragment._$_findCachedViewById(R.id.btnAllLastAdded)).setOnClickListener(new DocumentsOpenClickListener(multimediaHomeFragment, loadedState, 1));
                    ((MaterialButton) multimediaHomeFragment._$_findCachedViewById(R.id.btnAllLastViewed)).setOnClickListener(new DocumentsOpenClickListener(multimediaHomeFragment, loadedState, 2));
                    // The buttons just bound each capture this loadedState with index 0, 1 or 2
                    // for their list, so a tap always uses the latest Loaded data. The previous
                    // collector job is cancelled before the new one starts, so repeated Loaded
                    // emissions never leave two collectors writing to the same views.
                    Job job = multimediaHomeFragment.job;
                    if (job != null) {
                        job.cancel(null);
                    }
                    LifecycleOwner viewLifecycleOwner = multimediaHomeFragment.getViewLifecycleOwner();
                    Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
                    // The collector runs in the view lifecycle's scope, so it is also cancelled
                    // when the view is destroyed; the handle is kept in job for the next Loaded
                    // emission to cancel.
                    multimediaHomeFragment.job = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> new LoadedStateCollector(multimediaHomeFragment, loadedState).collect(scope, continuation));
                    if (multimediaHomeFragment.fullscreen) {
                        // In fullscreen the status bar starts fully transparent (colour 0) at the
                        // top of the scroll.
                        multimediaHomeFragment.requireActivity().getWindow().setStatusBarColor(0);
                        // The status bar colour fades in while scrolling.
                        ((NestedScrollView) multimediaHomeFragment._$_findCachedViewById(R.id.scrollView)).setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                            // Alpha grows by one for every two pixels scrolled: scrollY 300 gives
                            // alpha 150, a half-faded primary colour, and from scrollY 510 on
                            // alpha reaches 255 and the plain primaryColor is used, which keeps
                            // the alpha passed to ColorUtils below 255.
                            int alpha = scrollY / 2;
                            multimediaHomeFragment.requireActivity().getWindow().setStatusBarColor(alpha < 255 ? ColorUtils.setAlphaComponent(multimediaHomeFragment.primaryColor, alpha) : multimediaHomeFragment.primaryColor);
                        });
                    }
                } else if (state instanceof HomeViewModel.State.Loading) {
                    // Loading: pull-to-refresh is disabled so a second load cannot be started by
                    // swiping, while the container stays visible to hold the placeholders.
                    SwipeRefreshLayout swipeLayout2 = (SwipeRefreshLayout) multimediaHomeFragment._$_findCachedViewById(R.id.swipeLayout);
                    swipeLayout2.setEnabled(false);
                    swipeLayout2.setVisibility(0);
                    EnhancedRecyclerView rvMostViewed2 = (EnhancedRecyclerView) multimediaHomeFragment._$_findCachedViewById(R.id.rvMostViewed);
                    Intrinsics.checkNotNullExpressionValue(rvMostViewed2, "rvMostViewed");
                    // The three lists are hidden while their shimmer placeholders play.
                    rvMostViewed2.setVisibility(8);
                    EnhancedRecyclerView rvLastAdded2 = (EnhancedRecyclerView) multimediaHomeFragment._$_findCachedViewById(R.id.rvLastAdded);
                    Intrinsics.checkNotNullExpressionValue(rvLastAdded2, "rvLastAdded");
                    rvLastAdded2.setVisibility(8);
                    EnhancedRecyclerView rvLastViewed2 = (EnhancedRecyclerView) multimediaHomeFragment._$_findCachedViewById(R.id.rvLastViewed);
                    Intrinsics.checkNotNullExpressionValue(rvLastViewed2, "rvLastViewed");
                    rvLastViewed2.setVisibility(8);
                    StateView stateview2 = (StateView) multimediaHomeFragment._$_findCachedViewById(R.id.stateview);
                    Intrinsics.checkNotNullExpressionValue(stateview2, "stateview");
                    // The error view and footer from an earlier Error state are hidden as well.
                    stateview2.setVisibility(8);
                    ImageView ivErrorFooter2 = (ImageView) multimediaHomeFragment._$_findCachedViewById(R.id.ivErrorFooter);
                    Intrinsics.checkNotNullExpressionValue(ivErrorFooter2, "ivErrorFooter");
                    ivErrorFooter2.setVisibility(8);
                    ShimmerFrameLayout shimmerMostViewed2 = (ShimmerFrameLayout) multimediaHomeFragment._$_findCachedViewById(R.id.shimmerMostViewed);
                    Intrinsics.checkNotNullExpressionValue(shimmerMostViewed2, "shimmerMostViewed");
                    multimediaHomeFragment.showShimmer(shimmerMostViewed2);
                    ShimmerFrameLayout shimmerLastAdded2 = (ShimmerFrameLayout) multimediaHomeFragment._$_findCachedViewById(R.id.shimmerLastAdded);
                    Intrinsics.checkNotNullExpressionValue(shimmerLastAdded2, "shimmerLastAdded");
                    multimediaHomeFragment.showShimmer(shimmerLastAdded2);
                    ShimmerFrameLayout shimmerLastViewed2 = (ShimmerFrameLayout) multimediaHomeFragment._$_findCachedViewById(R.id.shimmerLastViewed);
                    Intrinsics.checkNotNullExpressionValue(shimmerLastViewed2, "shimmerLastViewed");
                    multimediaHomeFragment.showShimmer(shimmerLastViewed2);
                    // Child fragments are looked up by container id and are only told to show
                    // loading if they are attached.
                    HomeImportantDocumentsFragment homeImportantDocumentsFragment = (HomeImportantDocumentsFragment) multimediaHomeFragment.getChildFragmentManager().findFragmentById(R.id.fragmentImportants);
                    if (homeImportantDocumentsFragment != null) {
                        homeImportantDocumentsFragment.setLoadingState();
                    }
                    HomeCategoriesFragment homeCategoriesFragment = (HomeCategoriesFragment) multimediaHomeFragment.getChildFragmentManager().findFragmentById(R.id.fragmentCategories);
                    if (homeCategoriesFragment != null) {
                        homeCategoriesFragment.setLoadingState();
                    }
                    // In fullscreen the scroll-driven fade is detached and the status bar set to
                    // the solid primary colour, so scrolling during loading does not change it.
                    if (multimediaHomeFragment.fullscreen) {
                        ((NestedScrollView) multimediaHomeFragment._$_findCachedViewById(R.id.scrollView)).setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
                        multimediaHomeFragment.requireActivity().getWindow().setStatusBarColor(multimediaHomeFragment.primaryColor);
                    }
                } else if (state instanceof HomeViewModel.State.Error) {
                    // Error: this flag chooses between the two error looks of the state view
                    // below.
                    boolean loading = ((HomeViewModel.State.Error) state).getLoading();
                    SwipeRefreshLayout swipeLayout3 = (SwipeRefreshLayout) multimediaHomeFragment._$_findCachedViewById(R.id.swipeLayout);
                    Intrinsics.checkNotNullExpressionValue(swipeLayout3, "swipeLayout");
                    // The whole swipe container, with its lists and pull-to-refresh, is hidden;
                    // only the state view and optional footer remain on screen.
                    swipeLayout3.setVisibility(8);
                    ShimmerFrameLayout shimmerMostViewed3 = (ShimmerFrameLayout) multimediaHomeFragment._$_findCachedViewById(R.id.shimmerMostViewed);
                    Intrinsics.checkNotNullExpressionValue(shimmerMostViewed3, "shimmerMostViewed");
                    multimediaHomeFragment.hideShimmer(shimmerMostViewed3);
                    ShimmerFrameLayout shimmerLastAdded3 = (ShimmerFrameLayout) multimediaHomeFragment._$_findCachedViewById(R.id.shimmerLastAdded);
                    Intrinsics.checkNotNullExpressionValue(shimmerLastAdded3, "shimmerLastAdded");
                    multimediaHomeFragment.hideShimmer(shimmerLastAdded3);
                    ShimmerFrameLayout shimmerLastViewed3 = (ShimmerFrameLayout) multimediaHomeFragment._$_findCachedViewById(R.id.shimmerLastViewed);
                    Intrinsics.checkNotNullExpressionValue(shimmerLastViewed3, "shimmerLastViewed");
                    multimediaHomeFragment.hideShimmer(shimmerLastViewed3);
                    // Child fragments stop their shimmer here instead of entering a loading state.
                    HomeImportantDocumentsFragment homeImportantDocumentsFragment2 = (HomeImportantDocumentsFragment) multimediaHomeFragment.getChildFragmentManager().findFragmentById(R.id.fragmentImportants);
                    if (homeImportantDocumentsFragment2 != null) {
                        homeImportantDocumentsFragment2.stopShimmer();
                    }
                    HomeCategoriesFragment homeCategoriesFragment2 = (HomeCategoriesFragment) multimediaHomeFragment.getChildFragmentManager().findFragmentById(R.id.fragmentCategories);
                    if (homeCategoriesFragment2 != null) {
                        homeCategoriesFragment2.stopShimmer();
                    }
                    StateView stateview3 = (StateView) multimediaHomeFragment._$_findCachedViewById(R.id.stateview);
                    Intrinsics.checkNotNullExpressionValue(stateview3, "stateview");
                    // The state view is set to ERROR_LOADING when the flag is true and to ERROR
                    // when it is false.
                    stateview3.setVisibility(0);
                    ((StateView) multimediaHomeFragment._$_findCachedViewById(R.id.stateview)).setState(loading ? StateView.State.ERROR_LOADING : StateView.State.ERROR);
                    // extraNumber is used as a drawable resource id for the footer image; when it
                    // is null the footer stays hidden.
                    if (multimediaHomeFragment.extraNumber != null) {
                        ImageView ivErrorFooter3 = (ImageView) multimediaHomeFragment._$_findCachedViewById(R.id.ivErrorFooter);
                        Intrinsics.checkNotNullExpressionValue(ivErrorFooter3, "ivErrorFooter");
                        ivErrorFooter3.setVisibility(0);
                        ImageView imageView = (ImageView) multimediaHomeFragment._$_findCachedViewById(R.id.ivErrorFooter);
                        Integer num = multimediaHomeFragment.extraNumber;
                        Intrinsics.checkNotNull(num);
                        imageView.setImageResource(num.intValue());
                    } else {
                        ImageView ivErrorFooter4 = (ImageView) multimediaHomeFragment._$_findCachedViewById(R.id.ivErrorFooter);
                        Intrinsics.checkNotNullExpressionValue(ivErrorFooter4, "ivErrorFooter");
                        ivErrorFooter4.setVisibility(8);
                    }
                    // In fullscreen the status bar gets the solid primary colour.
                    if (multimediaHomeFragment.fullscreen) {
                        multimediaHomeFragment.requireActivity().getWindow().setStatusBarColor(multimediaHomeFragment.primaryColor);
                    }
                }
                return;
            case 1:
                MultimediaHomeFragment multimediaHomeFragment2 = this.fragment;
                // Type 1: the value drives the refresh spinner; a null Boolean throws in the check
                // below.
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(multimediaHomeFragment2, "this$0");
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) multimediaHomeFragment2._$_findCachedViewById(R.id.swipeLayout);
                Intrinsics.checkNotNullExpressionValue(bool, "it");
                swipeRefreshLayout.setRefreshing(bool.booleanValue());
                return;
            case 2:
                MultimediaHomeFragment multimediaHomeFragment3 = this.fragment;
                Intrinsics.checkNotNullParameter(multimediaHomeFragment3, "this$0");
                // Type 2: the emitted value is ignored, and every emission shows a short general
                // error Snackbar on the root layout.
                Snackbar.make((ConstraintLayout) multimediaHomeFragment3._$_findCachedViewById(R.id.rootLayout), R.string.error_general, Snackbar.LENGTH_SHORT).show();
                return;
            default:
                MultimediaHomeFragment multimediaHomeFragment4 = this.fragment;
                // Default: a map of media centers to a selected flag.
                Map map = (Map) obj;
                Intrinsics.checkNotNullParameter(multimediaHomeFragment4, "this$0");
                // The selected media center is the first entry whose value is true.
                Iterator iterator = map.entrySet().iterator();
                // The loop ends with selected null when no entry is true, so {A=false, B=false}
                // gives null, while {A=false, B=true, C=true} picks B, following the map's
                // iteration order.
                Object selected;
                do {
                    if (!iterator.hasNext()) {
                        selected = null;
                        break;
                    }
                    selected = iterator.next();
                } while (!(Boolean) ((Map.Entry) selected).getValue());
                Map.Entry entry = (Map.Entry) selected;
                String str;
                Profile.MediaCenter mediaCenter;
                // No selection or a null key leaves str null, and then nothing on screen changes.
                if (entry != null && (mediaCenter = (Profile.MediaCenter) entry.getKey()) != null) {
                    str = mediaCenter.getName();
                } else {
                    str = null;
                }
                if (str != null) {
                    // The fragment argument argshowtoolbar chooses between updating the toolbar
                    // directly and storing pending values.
                    if (multimediaHomeFragment4.requireArguments().getBoolean("argshowtoolbar")) {
                        ((MaterialToolbar) multimediaHomeFragment4._$_findCachedViewById(R.id.toolbar)).setTitle(str);
                        // The switch action appears only when there is more than one center to
                        // choose from; its click listener receives the whole map.
                        if (map.size() > 1) {
                            ((MaterialToolbar) multimediaHomeFragment4._$_findCachedViewById(R.id.toolbar)).getMenu().findItem(R.id.actionSwitch).setVisible(true);
                            ((MaterialToolbar) multimediaHomeFragment4._$_findCachedViewById(R.id.toolbar)).setOnMenuItemClickListener(new MenuItemClickListener(multimediaHomeFragment4, map));
                        } else {
                            ((MaterialToolbar) multimediaHomeFragment4._$_findCachedViewById(R.id.toolbar)).getMenu().findItem(R.id.actionSwitch).setVisible(false);
                        }
                    } else {
                        Integer valueOf = Integer.valueOf(R.drawable.ic_keyboard_arrow_down);
                        // Without a toolbar, the arrow icon is kept only when more than one center
                        // exists; with a single center both the icon and the map become null.
                        if (map.size() <= 1) {
                            valueOf = null;
                            map = null;
                        }
                        Pair pair = new Pair(map, valueOf);
                        Map map2 = (Map) pair.getFirst();
                        Integer icon = (Integer) pair.getSecond();
                        // The name and icon are stored on the fragment as pendingTag and
                        // pendingNumber instead of being applied to views here.
                        multimediaHomeFragment4.pendingTag = str;
                        multimediaHomeFragment4.pendingNumber = icon;
                    }
                }
                return;
        }
    }
}
