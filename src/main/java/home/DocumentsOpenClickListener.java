package home;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.model.media.SortOrder;
import com.ixvelor.sdk.multimedia.documents.DocumentsActivity;

/**
 * Three buttons open DocumentsActivity for the same state.mainCategory and differ only in sort
 * order: 0 uses MOST_VIEWED, 1 uses LAST_ADDED, and any other value uses LAST_VIEWED.
 */
public final class DocumentsOpenClickListener implements View.OnClickListener {

    public final int caseIndex;
    public final MultimediaHomeFragment fragment;
    /**
     * The state is fixed when the listener is built, so a click uses that Loaded state, not any
     * later one.
     */
    public final MultimediaHomeViewModel.State.Loaded state;

    public DocumentsOpenClickListener(MultimediaHomeFragment fragment, MultimediaHomeViewModel.State.Loaded state, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
        this.state = state;
    }

    @Override
    public final void onClick(View v) {
        switch (caseIndex) {
            case 0: {
                Fragment fragment = this.fragment;
                MultimediaHomeViewModel.State.Loaded state = this.state;
                int i = MultimediaHomeFragment.DEFAULT_INDEX;
                uh.k_2.e(fragment, "this$0");
                uh.k_2.e(state, "$state");
                // requireContext() throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                Context requireContext = fragment.requireContext();
                uh.k_2.d(requireContext, "requireContext()");
                fragment.startActivity(DocumentsActivity.createIntent(requireContext, state.mainCategory, SortOrder.MOST_VIEWED));
                return;
            }
            case 1: {
                Fragment fragment2 = this.fragment;
                MultimediaHomeViewModel.State.Loaded state2 = this.state;
                int i2 = MultimediaHomeFragment.DEFAULT_INDEX;
                uh.k_2.e(fragment2, "this$0");
                uh.k_2.e(state2, "$state");
                Context requireContext2 = fragment2.requireContext();
                uh.k_2.d(requireContext2, "requireContext()");
                fragment2.startActivity(DocumentsActivity.createIntent(requireContext2, state2.mainCategory, SortOrder.LAST_ADDED));
                return;
            }
            default: {
                Fragment fragment3 = this.fragment;
                MultimediaHomeViewModel.State.Loaded state3 = this.state;
                int i3 = MultimediaHomeFragment.DEFAULT_INDEX;
                uh.k_2.e(fragment3, "this$0");
                uh.k_2.e(state3, "$state");
                Context requireContext3 = fragment3.requireContext();
                uh.k_2.d(requireContext3, "requireContext()");
                fragment3.startActivity(DocumentsActivity.createIntent(requireContext3, state3.mainCategory, SortOrder.LAST_VIEWED));
                return;
            }
        }
    }
}
