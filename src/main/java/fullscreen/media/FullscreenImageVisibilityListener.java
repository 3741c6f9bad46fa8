/*
 * Listener that shows or hides the image activity's count text and share button as the system UI
 * visibility changes, touching only the views whose feature flag the activity has enabled.
 */
package fullscreen.media;

import android.view.View;

import com.ixvelor.mycoachescrime.R;
import com.ixvelor.sdk.corev2.components.fullscreen.FullscreenImageActivity;

public final class FullscreenImageVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

	public final FullscreenImageActivity activity;

	public FullscreenImageVisibilityListener(FullscreenImageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onSystemUiVisibilityChange(int visibility) {
		FullscreenImageActivity activity = this.activity;
		// Flag 4 cleared means the system bars are shown: show the overlays with them.
		if ((visibility & 4) == 0) {
			if (activity.countEnabled) {
				View view = activity._$_findCachedViewById(R.id.tvCount);
				// 0 is View.VISIBLE; below, 8 is View.GONE, so hidden overlays take no layout
				// space.
				view.setVisibility(0);
			}
			if (activity.shareEnabled) {
				View view = activity._$_findCachedViewById(R.id.ibShare);
				view.setVisibility(0);
			}
		} else {
			// Disabled views are not touched in either branch.
			if (activity.countEnabled) {
				View view = activity._$_findCachedViewById(R.id.tvCount);
				view.setVisibility(8);
			}
			if (activity.shareEnabled) {
				View view = activity._$_findCachedViewById(R.id.ibShare);
				view.setVisibility(8);
			}
		}
	}
}
