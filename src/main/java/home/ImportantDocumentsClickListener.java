/*
 * Sends arrow taps to static handlers on HomeImportantDocumentsFragment, passing the fragment and
 * the tapped view; index 0 goes to the previous handler and any other index to the next one.
 */
package home;

import android.view.View;

import com.ixvelor.sdk.multimedia.home.HomeImportantDocumentsFragment;

public final class ImportantDocumentsClickListener implements View.OnClickListener {

    public final int caseIndex;
    public final HomeImportantDocumentsFragment fragment;

    public ImportantDocumentsClickListener(HomeImportantDocumentsFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        switch (caseIndex) {
            case 0:
                HomeImportantDocumentsFragment.onPreviousArrowClick(fragment, it);
                return;
            // Any index besides 0, for example 1 or 2, counts as a tap on the next arrow.
            default:
                HomeImportantDocumentsFragment.onNextArrowClick(fragment, it);
                return;
        }
    }
}
