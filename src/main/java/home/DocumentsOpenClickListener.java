/*
 * Opens the documents screen for the main category held in a Loaded home state, with a sort order
 * set by caseIndex: 0 gives most viewed, 1 last added, and any other index last viewed. Each
 * branch checks that the fragment and state are non-null, gets a context with requireContext, and
 * starts the activity from the intent built by DocumentsActivity.createIntent.
 */
package home;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.model.media.SortOrder;
import com.ixvelor.sdk.multimedia.documents.DocumentsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DocumentsOpenClickListener implements View.OnClickListener {

    /**
     * Chooses the sort order; only 0 and 1 are matched explicitly.
     */
    public final int caseIndex;
    public final MultimediaHomeFragment fragment;
    /**
     * Fixed at construction, so every tap uses this snapshot's main category even if the home
     * state changes later.
     */
    public final HomeViewModel.State.Loaded state;

    public DocumentsOpenClickListener(MultimediaHomeFragment fragment, HomeViewModel.State.Loaded state, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
        this.state = state;
    }

    @Override
    public final void onClick(View v) {
        switch (caseIndex) {
            case 0: {
                Fragment fragment = this.fragment;
                HomeViewModel.State.Loaded state = this.state;
                // These checks fail straight away with an exception naming the captured value if
                // either one is null.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(state, "$state");
                // requireContext throws IllegalStateException when the fragment is not attached,
                // so a tap arriving after detachment fails here instead of starting an activity.
                Context requireContext = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                fragment.startActivity(DocumentsActivity.createIntent(requireContext, state.getMainCategory(), SortOrder.MOST_VIEWED));
                return;
            }
            case 1: {
                Fragment fragment2 = this.fragment;
                HomeViewModel.State.Loaded state2 = this.state;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                Intrinsics.checkNotNullParameter(state2, "$state");
                Context requireContext2 = fragment2.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
                // Same flow as case 0; only the sort order differs.
                fragment2.startActivity(DocumentsActivity.createIntent(requireContext2, state2.getMainCategory(), SortOrder.LAST_ADDED));
                return;
            }
            // Any index other than 0 and 1, e.g. 2 or 9, opens the documents sorted by last
            // viewed.
            default: {
                Fragment fragment3 = this.fragment;
                HomeViewModel.State.Loaded state3 = this.state;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                Intrinsics.checkNotNullParameter(state3, "$state");
                Context requireContext3 = fragment3.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext3, "requireContext()");
                fragment3.startActivity(DocumentsActivity.createIntent(requireContext3, state3.getMainCategory(), SortOrder.LAST_VIEWED));
                return;
            }
        }
    }
}
