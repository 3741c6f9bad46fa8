/*
 * Shows or hides the fragment's viewDim view when run, with type 0 making it VISIBLE and any other
 * type making it GONE, so the change can be posted or scheduled as a Runnable.
 */
package home;

import com.ixvelor.mycoachescrime.R;

import kotlin.jvm.internal.Intrinsics;

public final class ViewDimRunnable implements Runnable {

    /**
     * 0 shows the dim view; every other value hides it.
     */
    public final int type;

    public final MultimediaHomeFragment fragment;

    public ViewDimRunnable(MultimediaHomeFragment multimediaHomeFragment, int type) {
        this.type = type;
        this.fragment = multimediaHomeFragment;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                MultimediaHomeFragment multimediaHomeFragment = this.fragment;
                // Throws if the fragment is null; the view lookup needs the fragment's view to
                // exist.
                Intrinsics.checkNotNullParameter(multimediaHomeFragment, "this$0");
                multimediaHomeFragment._$_findCachedViewById(R.id.viewDim).setVisibility(0);
                return;
            default:
                MultimediaHomeFragment multimediaHomeFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(multimediaHomeFragment2, "this$0");
                multimediaHomeFragment2._$_findCachedViewById(R.id.viewDim).setVisibility(8);
                return;
        }
    }
}
